/*
 * Lets the user pick a residential community in the city passed as the city_id extra. It loads
 * that city's list from the server when the screen opens and loads it again, filtered by name,
 * when the search button is pressed. Each load replaces both the list and the adapter. Picking a
 * row writes that entry's ucode and uname into the application user as community code and name.
 * Then, depending on the activity_skip_type extra, the screen either returns the choice to its
 * caller or opens MainActivity.
 */
package com.raldeno.zhenhao.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.activity.MainActivity;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.response.NeighborhoodBaseBean;
import com.raldeno.zhenhao.base.response.NeighborhoodBean;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.login.adapter.NeighborhoodsSelectAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 小区选择Activity
 *
 */
public class NeighborhoodsSelectActivity extends BaseActivity {
	/** 搜索框输入框 */
	private EditText edtTxt_login_neighborhoods_select;

	/** 搜索按钮 */
	private Button btn_login_neighborhoods_select;

	/** 小区列表 */
	private ListView lVi_login_neighborhoods_select;
	/** 跳过 */
	private TextView txt_skip;

	/**
	 * Rebuilt on every successful load around arrltNeighborhoodArrayBean, which is the list that
	 * clicks index into.
	 */
	private NeighborhoodsSelectAdapter neighborhoodsSelectAdapter;

	/** 跳转来源类型 */
	private String strActivitySkipType;
	/** 小区集合 */
	private ArrayList<NeighborhoodBean> arrltNeighborhoodArrayBean;
	/** 小区集合 init时加载*/
	private ArrayList<NeighborhoodBean> neighborhoods;
	/** 城市 ID*/
	private String strCityId;
	/** 小区搜索关键字 */
	private String strSearchKeyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login_neighborhoods_select);
		super.onCreate(savedInstanceState);

		setCommonTitle("选择小区");
	}

	@Override
	protected void initView() {
		edtTxt_login_neighborhoods_select = (EditText)findViewById(R.id.edtTxt_login_neighborhoods_select);
		btn_login_neighborhoods_select = (Button)findViewById(R.id.btn_login_neighborhoods_select);
		lVi_login_neighborhoods_select = (ListView)findViewById(R.id.lVi_login_neighborhoods_select);
		txt_skip = getOtherTextView();
		txt_skip.setVisibility(View.GONE);
	}

	@Override
	protected void initInstance() {
		neighborhoods = new ArrayList<NeighborhoodBean>();
	}

	@Override
	protected void initData() {
		txt_skip.setText("跳过");
		// These extras choose the request's area and the branch taken after a pick.
		strActivitySkipType = getIntent().getStringExtra("activity_skip_type");
		strCityId = getIntent().getStringExtra("city_id");

		// The request is asynchronous, so the adapter set just below shows the list built in
		// initInstance until the response replaces it.
		getNeighborhoods();

		if(neighborhoods != null){
			neighborhoodsSelectAdapter = new NeighborhoodsSelectAdapter(this, neighborhoods);
			lVi_login_neighborhoods_select.setAdapter(neighborhoodsSelectAdapter);
		}
	}

	@Override
	protected void initListener() {
		lVi_login_neighborhoods_select.setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// position indexes the last loaded list, the same one the current adapter
						// was built from.
						String ucodeString=arrltNeighborhoodArrayBean.get(position).getUcode();
						String unameString=arrltNeighborhoodArrayBean.get(position).getUname();						
						UserBean userBean = ZhenhaoApplication.getInstance().getSysUser();
						userBean.setComCode(ucodeString);
						userBean.setComName(unameString);
						// The community is saved to the application user before any branch runs,
						// so every exit path keeps it.
						ZhenhaoApplication.getInstance().setSysUser(userBean);
						
						if("RegisterWriteInfoActivity".equals(strActivitySkipType)){
							Intent intent = new Intent(mContext,Register3WriteInfoActivity.class);
							// The id is read from the row's name view tag, and the name is passed
							// as the view's text, not as a String.
							intent.putExtra("neighborhood_id", ((TextView)view.findViewById(R.id.txt_neighborhood_name)).getTag().toString());
							intent.putExtra("neighborhood_name", ((TextView)view.findViewById(R.id.txt_neighborhood_name)).getText());
							setResult(RESULT_OK,intent);
							finish();
						}else if("DSwyjiaofeiActivity".equals(strActivitySkipType)){
							Intent intent = new Intent();
							intent.putExtra("neighborhood_id", ((TextView)view.findViewById(R.id.txt_neighborhood_name)).getTag().toString());
							// The same result as the registration branch is returned with no
							// target class, and here the name is converted to a String.
							intent.putExtra("neighborhood_name", ((TextView)view.findViewById(R.id.txt_neighborhood_name)).getText().toString());
							setResult(RESULT_OK,intent);
							finish();
						}else{
							Intent intent = new Intent(mContext, MainActivity.class);
							intent.putExtra("neighborhood_id", ((TextView)view.findViewById(R.id.txt_neighborhood_name)).getTag().toString());
							// MainActivity is started in a new task. Before it starts, the
							// community code and name are written again from the row's tag and
							// text.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							UserBean userbean = ZhenhaoApplication.getInstance().getSysUser();
							userbean.setComCode(((TextView)view.findViewById(R.id.txt_neighborhood_name)).getTag().toString());
							userbean.setComName(((TextView)view.findViewById(R.id.txt_neighborhood_name)).getText().toString());
							ZhenhaoApplication.getInstance().setSysUser(userbean);

							startActivity(intent);
							finish();
						}
					}
				});

		lVi_login_neighborhoods_select.setOnScrollListener(onScrollListener);

		btn_login_neighborhoods_select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				strSearchKeyword = edtTxt_login_neighborhoods_select.getText().toString();
				// The keyword is sent as typed, so an empty search still sends the request with an
				// empty uname.
				getNeighborhoodsByName(strSearchKeyword);
			}
		});

		txt_skip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The registration caller gets RESULT_OK with no neighborhood extras; every other
				// caller is sent on to MainActivity.
				if("RegisterWriteInfoActivity".equals(strActivitySkipType)){
					Intent intent = new Intent(mContext,Register3WriteInfoActivity.class);
					setResult(RESULT_OK,intent);
					finish();
				}else{
					Intent intent = new Intent(mContext, MainActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});

	}
	/**
	 * 获取小区集合
	 */
	private void getNeighborhoods(){
		requestParams = new HashMap<String, String>();
		// Only the city id is sent; the response's info becomes the full list.
		requestParams.put("area", strCityId);

		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.SELECT_COMM.getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler() {

			@Override
			public void callBackForServerSuccess(String result) {
				System.out.println(result);
				NeighborhoodBaseBean neighborhoodBaseBean = JsonUtility.fromJson(result,NeighborhoodBaseBean.class);
				if(neighborhoodBaseBean != null){
					arrltNeighborhoodArrayBean = neighborhoodBaseBean.getInfo();
					neighborhoodsSelectAdapter = new NeighborhoodsSelectAdapter(mContext, arrltNeighborhoodArrayBean);
					lVi_login_neighborhoods_select.setAdapter(neighborhoodsSelectAdapter);
				}
			}


			// On failure the current list and adapter stay as they were.
			protected void callBackForGetDataFailed(String result) {
			}

			@Override
			public void callBackForServerFailed(String result) {

			}
		});
	}

	/**
	 * 根据小区名获取小区信息
	 * @param strNeighborhoodName 小区名
	 */
	private void getNeighborhoodsByName(String strNeighborhoodName){

		requestParams = new HashMap<String, String>();
		requestParams.put("area", strCityId);
		// The city id is sent along with the name, so the search stays within the same city.
		requestParams.put("uname", strNeighborhoodName);

		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.INFORMATION_SELECT_COMM.getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler() {

			@Override
			public void callBackForServerSuccess(String result) {
				System.out.println(result);
				NeighborhoodBaseBean neighborhoodBaseBean = JsonUtility.fromJson(result,NeighborhoodBaseBean.class);
				if(neighborhoodBaseBean != null){
					arrltNeighborhoodArrayBean = neighborhoodBaseBean.getInfo();
					neighborhoodsSelectAdapter = new NeighborhoodsSelectAdapter(mContext, arrltNeighborhoodArrayBean);
					lVi_login_neighborhoods_select.setAdapter(neighborhoodsSelectAdapter);
					neighborhoodsSelectAdapter.notifyDataSetChanged();
				}
			}


			protected void callBackForGetDataFailed(String result) {

			}

			@Override
			public void callBackForServerFailed(String result) {

			}
		});

	}

	/**
	 * 滚动监听.
	 */
	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				int last = view.getLastVisiblePosition();
				int count = view.getCount();
				break;
			}
			
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
			
		}
	};
}
