/*
 * Lets the user pick a city: the one the server reports for the device's position, one from the
 * hot or full lists, or one found by a name search. On creation a single location fix is requested
 * from the client held by the application, with a waiting dialog shown until the listener receives
 * it. The listener stores latitude and longitude and hands off to LocalHandler, which sends them
 * to the area service. The reply fills the default-city label (name as text, code as tag) and both
 * list views, while a name search replaces only the normal list's adapter. What a choice does
 * depends on the activity_skip_type extra: return the city id and name to the caller, or open the
 * neighborhood picker with the city id, whose result is passed straight back for the bill-payment
 * type.
 */
package com.raldeno.zhenhao.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.response.AreaBean;
import com.raldeno.zhenhao.base.response.CityArrayBean;
import com.raldeno.zhenhao.base.response.CityBaseBean;
import com.raldeno.zhenhao.base.response.CityBeanQuery;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.base.view.WaitingDialogControll;
import com.raldeno.zhenhao.login.adapter.AreaAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 定位后选择城市 页面
 */
public class LocationCityActivity extends BaseActivity {

	private TextView viewTitle;
	/** 定位到的默认城市 */
	private TextView txt_default_city;
	/** ListView:热门城市 */
	private ListView lVi_hot_cities;
	/** ListView:普通城市 */
	private ListView lVi_normal_cities;
	/** Button:搜索 */
	private Button btn_login_city_search;
	/** 城市列表 */
	private ArrayList<AreaBean> arrltNormalCitiesAreaBean;
	/**
	 * Results of the latest name search, which become the data of the normal-city list when
	 * non-empty.
	 */
	private ArrayList<AreaBean> arrltQueryCitiesAreaBean;
	/** EditText:搜索框 */
	private EditText edtTxt_login_city_input;
	/** 默认城市的实体类对象 */
	private AreaBean defaultCityAreaBean;

	/** 纬度 */
	private double latitude = 0;
	/** 经度 */
	private double longitude = 0;

	/** 定位管理者 */
	private LocationClient mLocationClient;
	/** 定位监听者 */
	public LocationListener locationListener;

	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
	// 经纬度坐标类型： gcj02：国测局坐标； bd09ll：百度经纬度坐标；
	private String tempcoor = "bd09ll";

	// 选择城市的页面跳转标识
	private String strActivitySkipType;

	/**
	 * Bridges the location callback to the server request for the city lists.
	 */
	LocalHandler localHandler = new LocalHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login_locationcity);
		super.onCreate(savedInstanceState);
		// Location setup runs once the base setup has finished; the city request waits for the
		// first fix.
		setLocation();
	}

	/**
	 * 设置当前城市的定位
	 */
	private void setLocation() {
		// The client is shared from the application object, so the listener registered next is
		// removed from it in onDestroy.
		mLocationClient = ((ZhenhaoApplication) getApplication()).mLocationClient;
		locationListener = new LocationListener();
		mLocationClient.registerLocationListener(locationListener);
		initLocation();
	}

	@Override
	protected void initView() {
		viewTitle = (TextView) findViewById(R.id.txt_comm_head_title);
		txt_default_city = (TextView) findViewById(R.id.txt_default_city);
		lVi_hot_cities = (ListView) findViewById(R.id.lVi_hot_cities);
		lVi_normal_cities = (ListView) findViewById(R.id.lVi_normal_cities);
		btn_login_city_search = (Button) findViewById(R.id.btn_login_city_search);
		edtTxt_login_city_input = (EditText) findViewById(R.id.edtTxt_login_city_input);
	}

	@Override
	protected void initInstance() {

	}

	@Override
	protected void initData() {
		viewTitle.setText(R.string.login_neighborhoods_select_tiltle);

		// Read once here; every click handler branches on this value, and a null or unrecognised
		// value falls through to the branches that open the neighborhood picker for a result.
		strActivitySkipType = mIntent.getStringExtra("activity_skip_type");
	}

	@Override
	protected void initListener() {
		/** 搜索城市 */
		btn_login_city_search.setOnClickListener(new android.view.View.OnClickListener() {
			/**
			 * 点击搜索之后判断是否输入了内容，如果没有输入内容提示输入
			 */
			@Override
			public void onClick(View v) {
				String strCityInput = edtTxt_login_city_input.getText().toString();
				// Input that CommonUtil.isNull rejects only shows the hint as a toast; no request
				// is sent.
				if (CommonUtil.isNull(strCityInput)) {
					String strHint = getResources().getString(R.string.login_city_search);
					ToastUtil.showToast(mContext, strHint);
					return;
				}

				getCity(strCityInput);
			}
		});

		/** 点击定位时 */
		txt_default_city.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tag is set only when the server returned a local city; until then the
				// click does nothing.
				if (txt_default_city.getTag() == null) {
					return;
				}
				// 注册时的跳转：返回所选城市
				if ("RegisterWriteInfoActivity".equals(strActivitySkipType)) {
					Intent intent = new Intent(mContext, Register3WriteInfoActivity.class);
					// The tag is the city's ucode set by setCityData and is sent as city_id;
					// city_name is the label's CharSequence.
					intent.putExtra("city_id", txt_default_city.getTag().toString());
					intent.putExtra("city_name", txt_default_city.getText());
					setResult(RESULT_OK, intent);
					LocationCityActivity.this.finish();

				} else {
					Intent intent = new Intent(mContext, NeighborhoodsSelectActivity.class);
					intent.putExtra("city_id", txt_default_city.getTag().toString());
					intent.putExtra("activity_skip_type", strActivitySkipType);
					// onActivityResult does not check request code 100, so any result from the
					// picker goes through the same relay there.
					startActivityForResult(intent, 100);
				}
			}
		});

		lVi_hot_cities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			/**
			 * 点击热门城市item
			 */
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// 注册时的跳转：返回所选城市
				if ("RegisterWriteInfoActivity".equals(strActivitySkipType)) {
					Intent intent = new Intent(mContext, Register3WriteInfoActivity.class);
					// The row's txt_area_name view carries the city id as its tag and the name as
					// its text; both are read from the clicked row, not from the list data, so the
					// tag must be set or toString fails.
					intent.putExtra("city_id", view.findViewById(R.id.txt_area_name).getTag().toString());
					intent.putExtra("city_name", ((TextView) view.findViewById(R.id.txt_area_name)).getText());
					setResult(RESULT_OK, intent);
					LocationCityActivity.this.finish();

				} else if("MainActivity".equals(strActivitySkipType)){
					
					// 跳转至小区选择页面，不等待结果
					Intent intent = new Intent(mContext, NeighborhoodsSelectActivity.class);
					intent.putExtra("city_id", view.findViewById(R.id.txt_area_name).getTag().toString());
					intent.putExtra("activity_skip_type", strActivitySkipType);
					// Only the hot list has this branch: from MainActivity the picker opens
					// without asking for a result, so onActivityResult is not called for it.
					startActivity(intent);
					
				}else {

					Intent intent = new Intent(mContext, NeighborhoodsSelectActivity.class);
					intent.putExtra("city_id", view.findViewById(R.id.txt_area_name).getTag().toString());
					intent.putExtra("activity_skip_type", strActivitySkipType);
					startActivityForResult(intent, 100);
				}
			}
		});

		lVi_normal_cities.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			/**
			 * 点击普通城市item
			 * 
			 * @param view
			 *            item中的view控件 用于取当前item对象中的数据。即城市id和name
			 */
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// 注册时的跳转：返回所选城市
				if ("RegisterWriteInfoActivity".equals(strActivitySkipType)) {
					// Same choice as the hot list minus the MainActivity case, so from
					// MainActivity a normal city opens the picker for a result.
					Intent intent = new Intent(mContext, Register3WriteInfoActivity.class);
					intent.putExtra("city_id", view.findViewById(R.id.txt_area_name).getTag().toString());
					intent.putExtra("city_name", ((TextView) view.findViewById(R.id.txt_area_name)).getText());
					setResult(RESULT_OK, intent);
					LocationCityActivity.this.finish();

				} else {
					Intent intent = new Intent(mContext, NeighborhoodsSelectActivity.class);
					intent.putExtra("city_id", view.findViewById(R.id.txt_area_name).getTag().toString());
					intent.putExtra("activity_skip_type", strActivitySkipType);
					startActivityForResult(intent, 100);
				}

			}
		});

	}

	/**
	 * 请求服务器
	 */
	private void getCity() {
		/** 需要传递的参数 */
		requestParams = new HashMap<>();
		/** 纬度,经度 */
		requestParams.put("location", new StringBuilder(String.valueOf(latitude)).append(",").append(longitude).toString());

		// requestParams is replaced on each call; its location value is latitude and longitude
		// joined by a comma, e.g. 31.2 and 121.5 give "31.2,121.5". Both failure callbacks do
		// nothing, so on failure the label and lists keep what they showed before.
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.SELECT_AREA.getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler() {

			@Override
			public void callBackForServerSuccess(String result) {

				CityBaseBean cityBaseBean = JsonUtility.fromJson(result, CityBaseBean.class);
				// A null parse result or a response without info is skipped.
				if (cityBaseBean != null && cityBaseBean.getInfo() != null) {
					/** 获取到城市 */
					CityArrayBean city = cityBaseBean.getInfo();
					/** 默认城市(定位到的) */
					defaultCityAreaBean = city.getLocal();
					/** 热门城市 */
					ArrayList<AreaBean> arrltHotCitiesAreaBean = city.getHot();
					/** 普通城市 */
					arrltNormalCitiesAreaBean = city.getArea();

					// The default city and normal list are kept in fields, the hot list only
					// locally; setCityData skips whichever of the three is null.
					setCityData(defaultCityAreaBean, arrltHotCitiesAreaBean, arrltNormalCitiesAreaBean);

				}

			}

			@Override
			protected void callBackForGetDataFailed(String result) {

			}

			@Override
			public void callBackForServerFailed(String result) {

			}
		});
	}

	/**
	 * 搜索城市 请求服务器
	 */
	private void getCity(String strName) {
		/** 需要传递的参数 */
		requestParams = new HashMap<>();
		/** 城市名称 */
		requestParams.put("name", strName);

		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.SELECT_BY_NAME.getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler() {

			@Override
			public void callBackForServerSuccess(String result) {

				CityBeanQuery cityBeanQuery = JsonUtility.fromJson(result, CityBeanQuery.class);
				if (cityBeanQuery != null) {
					// The field changes only when the reply parses, and becomes null if the reply
					// carries no area list.
					arrltQueryCitiesAreaBean = cityBeanQuery.getArea();
				}

				if (arrltQueryCitiesAreaBean != null) {
					// An empty result only shows a toast and leaves the current list; a non-empty
					// one replaces the normal-city adapter, so the hot list and default city stay
					// as they were.
					if (arrltQueryCitiesAreaBean.size() <= 0) {
						ToastUtil.showToast(mContext, "未查询到城市");
					} else {
						AreaAdapter queryCitiesAdapter = new AreaAdapter(mContext, arrltQueryCitiesAreaBean);
						lVi_normal_cities.setAdapter(queryCitiesAdapter);
					}
				}

			}

			@Override
			protected void callBackForGetDataFailed(String result) {

			}

			@Override
			public void callBackForServerFailed(String result) {

			}
		});
	}

	/**
	 * 展示城市
	 * 
	 * @param defaultCityAreaBean
	 *            默认的定位城市
	 * @param arrltHotCitiesAreaBean
	 *            热门城市
	 * @param arrltNormalCitiesAreaBean
	 *            普通城市
	 */
	private void setCityData(AreaBean defaultCityAreaBean, ArrayList<AreaBean> arrltHotCitiesAreaBean,
			ArrayList<AreaBean> arrltNormalCitiesAreaBean) {
		// 数据
		if (defaultCityAreaBean != null) {
			// The name becomes the label text and the ucode its tag; a non-null tag is what lets
			// the default-city click act.
			String strDefaultCity = defaultCityAreaBean.getUname();
			txt_default_city.setText(strDefaultCity);
			txt_default_city.setTag(defaultCityAreaBean.getUcode());
		}

		if (arrltHotCitiesAreaBean != null) {
			// A new adapter is built on each call, so a later reply replaces a list rather than
			// adding to it.
			AreaAdapter areaHotCitiesAdapter = new AreaAdapter(this, arrltHotCitiesAreaBean);
			lVi_hot_cities.setAdapter(areaHotCitiesAdapter);
		}

		if (arrltNormalCitiesAreaBean != null) {
			AreaAdapter areaNormalCitiesAdapter = new AreaAdapter(this, arrltNormalCitiesAreaBean);

			lVi_normal_cities.setAdapter(areaNormalCitiesAdapter);

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 帐单缴费的跳转
		if (data != null && "DSwyjiaofeiActivity".equals(strActivitySkipType)) {
			// For bill payment, any picker result that carries data is passed on unchanged as this
			// activity's result and this activity closes, whatever the request or result code.
			setResult(RESULT_OK, data);
			finish();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStop() {
		// Stopping here means a fix can be lost if the user leaves before it arrives; the listener
		// stays registered on the shared client from the application until onDestroy.
		mLocationClient.stop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		mLocationClient.unregisterLocationListener(locationListener);
		super.onDestroy();
	}

	// 定位处理类
	class LocalHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Skips the server request once the activity is finishing, e.g. when a fix arrives
			// after the user has left.
			if (!isFinishing()) {
				getCity();
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * 定位监听者
	 * 
	 */
	public class LocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			WaitingDialogControll.dismissWaitingDialog();

			// Stored in fields that getCity reads when it builds its location parameter.
			latitude = location.getLatitude();
			longitude = location.getLongitude();

			Message msg = localHandler.obtainMessage();
			// handleMessage is called directly rather than sent, so no message queue is involved
			// and getCity runs at once on the thread that delivers this callback.
			localHandler.handleMessage(msg);
		}

	}

	/**
	 * Requests one fix in gcj02 coordinates with address, description and nearby POI data, applies
	 * that option to the shared client, then starts it.
	 */
	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		// 设置定位模式
		// LocationMode.Hight_Accuracy：高精度；
		// LocationMode. Battery_Saving：低功耗；
		// LocationMode. Device_Sensors：仅使用设备；
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

		// 设置返回经纬度坐标类型
		// gcj02：国测局坐标；
		// bd09ll：百度经纬度坐标；
		// bd09：百度墨卡托坐标；
		option.setCoorType("gcj02");

		// 设置发起定位请求的间隔，单位ms
		// 设置为0，则代表单次定位，即仅定位一次
		option.setScanSpan(0);

		// 需要返回地址信息
		option.setIsNeedAddress(true);

		// 设置是否使用gps
		option.setOpenGps(true);

		// 设置是否当GPS有效时按照1S/1次频率输出GPS结果
		option.setLocationNotify(true);

		// 需要返回位置语义化描述
		option.setIsNeedLocationDescribe(true);

		// 需要返回周边POI列表
		option.setIsNeedLocationPoiList(true);

		// 定位SDK内部是一个service，并放到了独立进程。
		// 设置是否在stop的时候杀死这个进程
		option.setIgnoreKillProcess(false);

		// 设置是否收集Crash信息
		option.SetIgnoreCacheException(false);

		// 设置是否允许模拟GPS结果
		option.setEnableSimulateGps(false);

		mLocationClient.setLocOption(option);
		// The dialog is shown before start and dismissed only in onReceiveLocation, so it stays up
		// until a location is delivered.
		WaitingDialogControll.showWaitingDialog(this);
		mLocationClient.start();
	}

}
