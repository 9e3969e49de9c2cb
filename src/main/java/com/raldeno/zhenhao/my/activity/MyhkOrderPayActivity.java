/*
 * Shows the payment screen for a housekeeping order: the order code from the intent is sent to the
 * bill query, and the parsed reply fills the order, provider and address fields and the price
 * labels. The coupon row opens a coupon picker for a result, and the coupon it returns lowers the
 * amount to pay, never below zero. The pay button hands the order, provider code, final price and
 * coupon on to the confirm screen. Both buttons check login first; if the user is not logged in,
 * the intended action is remembered and replayed when a login event arrives over EventBus while
 * this screen is in the foreground.
 */
package com.raldeno.zhenhao.my.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.CheckLogin;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.image.ImageUtility;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.housekeeping.activity.HKddyhActivity;
import com.raldeno.zhenhao.housekeeping.activity.HKqrzfActivity;
import com.raldeno.zhenhao.housekeeping.bean.AddressBean;
import com.raldeno.zhenhao.housekeeping.bean.HKJzbj;
import com.raldeno.zhenhao.housekeeping.bean.HKyouhui;
import com.raldeno.zhenhao.housekeeping.bean.event.LoginEnvent;
import com.raldeno.zhenhao.housekeeping.bean.rep.HKOrderBean;
import com.raldeno.zhenhao.housekeeping.bean.rep.HKOrderDetail;
import com.raldeno.zhenhao.housekeeping.bean.rep.HKOrderDetailRep;

import de.greenrobot.event.EventBus;

public class MyhkOrderPayActivity extends BaseActivity {
	
	/**
	 * Request code for the coupon picker; onActivityResult checks it to recognise the coupon
	 * reply.
	 */
	public static final int INTENTFROMCODE_YOUHUIQUAN = 101;
	
	/**
	 * Order code read from the intent; it is sent as the ucode parameter of the bill query.
	 */
	private String resultString = null;
	private CheckLogin checkLogin;
	
	
	private UserBean userBean;
	private ImageUtility imageUtility;
	private ImageView img_logo;//图标
	private TextView txt_title;//名称
	private TextView txt_subtitle;//描述
	private TextView txt_amount;//金额
	private TextView txt_youhui;//优惠金额
	private TextView txt_pay;//金额
	
	private HKOrderBean orders;//订单
	private HKJzbj serviceInfo;//提供商
	
	private Bitmap barcodeBitmap;
	private CharSequence metadataText;
	private String decodeDate;
	private String barcodeFormat;
	
	private AddressBean addressInfo;//地址
	
	private HKOrderDetailRep rep;
	
	/** 优惠券 */
	HKyouhui youhui = new HKyouhui();
	
	/** 优惠券 */
	RelativeLayout rly_youhui;
	
	private Button btn_tjdd;
	private HKOrderDetail hkorderdetail;
	
	/**
	 * Which action waits on login: "1" reopens the coupon picker, "2" goes on to payment, and the
	 * starting "0" means none. onEventMainThread reads it after a login event.
	 */
	private String checkLoginEvent = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_hk_pay);
		super.onCreate(savedInstanceState);

		setCommonTitle("付款");
	}

	@Override
	protected void initView() {
		img_logo=(ImageView) findViewById(R.id.img_logo);
		rly_youhui=(RelativeLayout) findViewById(R.id.rly_youhui);
		txt_title= (TextView) findViewById(R.id.txt_title);
		txt_subtitle=(TextView) findViewById(R.id.txt_subtitle);
		txt_amount=(TextView) findViewById(R.id.txt_amount);
		txt_youhui=(TextView) findViewById(R.id.txt_youhui);
		txt_pay=(TextView) findViewById(R.id.txt_pay);
		btn_tjdd=(Button) findViewById(R.id.btn_tjdd);
	}

	@Override
	protected void initInstance() {
		checkLogin = new CheckLogin(mContext);
	}

	@Override
	protected void initData() {
		userBean=ZhenhaoApplication.getInstance().getSysUser();
		imageUtility=ZhenhaoApplication.getInstance().getImageUtility();
		resultString = mIntent.getStringExtra("resultString");//订单编号
		// With no order code no request is sent, so orders and serviceInfo stay null and tapping
		// either button does nothing.
		if(!TextUtils.isEmpty(resultString))
			getOrderInfo();
	}

	@Override
	protected void initListener() {
		btn_tjdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// orders and serviceInfo are set only once the bill query reply is parsed, so taps
				// before that are ignored.
				if (orders == null || serviceInfo == null) return;
				checkLoginEvent = "2";
				if (checkLogin.isLogin()) {
					Intent intent = new Intent(MyhkOrderPayActivity.this,
							HKqrzfActivity.class);
					intent.putExtra("uname", orders.getServName());
					// totalMoney already has any chosen coupon taken off, so this is the amount
					// left to pay.
					intent.putExtra("price", String.valueOf(orders.getTotalMoney()));
					intent.putExtra("ucode", orders.getUcode());
					//追加必要参数
					intent.putExtra("storeCode", serviceInfo.getUcode());
					intent.putExtra("youhuiucode", youhui.getUcode());
					intent.putExtra("youhuicash", youhui.getCash());
					startActivity(intent);
					// This screen closes when payment starts from a direct tap; the replay after
					// login in onEventMainThread leaves it open.
					finish();
					
				} else {
					checkLogin.alertLoginDialogEvent();
				}
			}
		});
		
		rly_youhui.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (orders == null) return;
				checkLoginEvent = "1";
				if (checkLogin.isLogin())
				{
					Intent intent = new Intent(MyhkOrderPayActivity.this, HKddyhActivity.class);
					intent.putExtra("intentfrom", "mdorderactivity");
					// The picker gets the order's full cash, not the discounted total.
					intent.putExtra("minCash", orders.getCash());
					startActivityForResult(intent, INTENTFROMCODE_YOUHUIQUAN);
				}
				else
				{
					checkLogin.alertLoginDialogEvent();
				}
			}
		});
	}
	
	/** 获取订单信息 */
	private void getOrderInfo() {
		// requestParams is a shared map, so it is cleared first and the query carries only the
		// code and token.
		requestParams.clear();
		requestParams.put("ucode", resultString);
		requestParams.put("token", userBean.getToken());
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.HK_HKSELECTBILL.getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler(){
			@Override
			public void callBackForServerSuccess(String result) {
				rep = JsonUtility.fromJson(result, HKOrderDetailRep.class);
				if(rep!=null){
					serviceInfo = rep.getInfo().getHouse();//提供商
					orders = rep.getInfo().getHkOrder();//订单
					addressInfo = rep.getInfo().getAddress();//地址
					// Any exception here, such as a null order from a reply without one or a cash
					// text that Double.parseDouble rejects in setcommonData, shows a toast and
					// closes the screen.
					try {
						String sUcode = orders.getUcode();
						// Labels are filled only when the order has a code; otherwise they keep
						// their layout text, although the buttons already see a non-null order.
						if(!CommonUtil.isNull(sUcode)){
							setcommonData();
						}
					} catch (Exception e) {
						ToastUtil.showToast(MyhkOrderPayActivity.this, "无法识别此二维码！");
						finish();
					}
					
				}
			}
		});

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// With no returned data, the coupon and the price stay as they were; resultCode is not
		// checked.
		if (data != null)
		{
			Bundle bundle = data.getExtras();
			// 优惠券 101
			if (requestCode == INTENTFROMCODE_YOUHUIQUAN)
			{
				youhui = (HKyouhui) bundle.getSerializable("youhui");
				txt_youhui.setText(CommonUtil.formatMoneyString(youhui.getCash()));
				// Pay amount is order cash minus coupon cash, floored at 0: cash 50 with coupon 20
				// gives 30, and with coupon 60 gives 0. It starts from cash each time, so a second
				// coupon replaces the first rather than adding to it.
				orders.setTotalMoney(Double.parseDouble(orders.getCash()) - Double.parseDouble(youhui.getCash()) < 0 ? 0 : Double.parseDouble(orders.getCash()) - Double.parseDouble(youhui.getCash()));
				txt_pay.setText(CommonUtil.formatMoney(orders.getTotalMoney()));
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Fills the labels from the order and sets the starting total, since no coupon has been chosen
	 * yet.
	 */
	private void setcommonData(){
		
		txt_title.setText(orders.getServName());
		btn_tjdd.setText("确认付款");
		imageUtility.showImage(orders.getLogo(), img_logo);
		txt_subtitle.setText("预约服务");
		txt_amount.setText(orders.getCash());
		txt_youhui.setText(CommonUtil.formatMoneyString("0"));
		txt_pay.setText(orders.getCash());
		// Same formula as in onActivityResult with a coupon of 0, so the total equals the cash,
		// for example 80 stays 80.
		orders.setTotalMoney(Double.parseDouble(orders.getCash()) - Double.parseDouble("0") < 0 ? 0 : Double.parseDouble(orders.getCash()) - Double.parseDouble("0"));
	}

	/**
	 * EventBus calls this on the main thread for each LoginEnvent posted while the screen is
	 * registered; getCode() true means the login succeeded, and the pending action is carried out.
	 */
	public void onEventMainThread(LoginEnvent event) {
		if (event.getCode()) {
			
			if(checkLoginEvent.equals("1")){//优惠券
				
				Intent intent = new Intent(MyhkOrderPayActivity.this, HKddyhActivity.class);
				intent.putExtra("intentfrom", "mdorderactivity");
				intent.putExtra("minCash", orders.getCash());
				startActivityForResult(intent, INTENTFROMCODE_YOUHUIQUAN);
				
			}else if(checkLoginEvent.equals("2")){//提交订单
				Intent intent = new Intent(MyhkOrderPayActivity.this,HKqrzfActivity.class);
				intent.putExtra("uname", orders.getServName());
				intent.putExtra("price", String.valueOf(orders.getTotalMoney()));
				intent.putExtra("ucode", orders.getUcode());
				//追加必要参数
				intent.putExtra("storeCode", serviceInfo.getUcode());
				intent.putExtra("youhuiucode", youhui.getUcode());
				intent.putExtra("youhuicash", youhui.getCash());
				startActivity(intent);
			}

		} else {
			ToastUtil.showToast(this, "登录失败");
		}
	}

	/**
	 * Registration lasts from onResume to onPause, so login events reach this screen only while it
	 * is in the foreground.
	 */
	public void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	public void onResume() {
		EventBus.getDefault().register(this);
		super.onResume();
	}

}
