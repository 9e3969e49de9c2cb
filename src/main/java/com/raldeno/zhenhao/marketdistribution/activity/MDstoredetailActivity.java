/*
 * Shows one store's details, fetched by its ucode extra, and drives a collect button in the title
 * bar. initData loads the store; a successful load renders the fields and then queries the collect
 * status without prompting for login. Tapping the button while not collected sends the request as
 * a user action: a logged-out user gets a login dialog, and a successful login, delivered as an
 * EventBus event while the screen is resumed, repeats it. The collect field and the button
 * drawable hold the status, both set in setCollect.
 */
package com.raldeno.zhenhao.marketdistribution.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.CheckLogin;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.image.ImageUtility;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.housekeeping.bean.event.LoginEnvent;
import com.raldeno.zhenhao.housekeeping.bean.rep.CollectRep;
import com.raldeno.zhenhao.marketdistribution.bean.rep.MDstoredetailRep;

import de.greenrobot.event.EventBus;

public class MDstoredetailActivity extends BaseActivity{

	private UserBean userBean;
	private CheckLogin checkLogin;
	private MDstoredetailRep rep;

	private Intent intent=null;

	//声明控件
	ImageView img_logo;
	TextView txt_name;
	RatingBar ratb_pingjia;
	TextView txt_mfps;
	TextView txt_gonggao;
	TextView txt_jianjie;
	TextView txt_addr;
	TextView txt_tel;
	TextView txt_time;
	Button othButton;

	public enum COLLECT {
		COLLECT_INIT, // 初始化
		COLLECT_EVENT, // 点击收藏按钮
	};

	//收藏
	private String collect="0";//0为无收藏，1为已收藏

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mdstoredetail);
		super.onCreate(savedInstanceState);

		String uname=mIntent.getStringExtra("uname");
		setCommonTitle(uname);
	}

	@Override
	protected void initView() {
		img_logo=(ImageView) findViewById(R.id.img_logo);
		txt_name=(TextView) findViewById(R.id.txt_name);
		ratb_pingjia=(RatingBar) findViewById(R.id.ratb_pingjia);
		txt_mfps=(TextView) findViewById(R.id.txt_mfps);
		txt_gonggao=(TextView) findViewById(R.id.txt_gonggao);
		txt_jianjie=(TextView) findViewById(R.id.txt_jianjie);
		txt_addr=(TextView) findViewById(R.id.txt_addr);
		txt_tel=(TextView) findViewById(R.id.txt_tel);
		txt_time=(TextView) findViewById(R.id.txt_time);

		// The base class's extra title-bar button serves as the collect button and starts with the
		// not-collected drawable until the status arrives.
		othButton = getOtherButton();

		LinearLayout.LayoutParams lpsignin = (LinearLayout.LayoutParams) othButton
				.getLayoutParams();
		othButton.setBackgroundResource(R.drawable.shoucang);

	}

	@Override
	protected void initInstance() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered in onResume and unregistered in onPause, so login results arrive only while
		// this screen is in front.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void initData() {
		userBean = ZhenhaoApplication.getInstance().getSysUser();
				checkLogin = new CheckLogin(mContext);
		refreshData();
	}

	public void onEventMainThread(LoginEnvent event) {
		// A successful login repeats the tap's request; getCollectInfo re-reads the user so the
		// new login's codes are sent.
		if (event.getCode()) {
			checkLogin(COLLECT.COLLECT_EVENT);
		} else {
			ToastUtil.showToast(this, "登录失败");
		}

	}

	@Override
	protected void initListener() {
		othButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only the "0" state sends a request; nothing in this activity sets collect back
				// to "0".
				if(collect.equals("0")){
					checkLogin(COLLECT.COLLECT_EVENT);
				}else{
					ToastUtil.showToast(mContext, "您已经收藏，如取消收藏，请去“我的”中取消收藏");
				}
			}
		});
	}

	/**
	 * 
	 * 功能说明：刷新数据
	 * 
	 */
	public void refreshData() {
		requestParams.clear();
		// The store is identified by the ucode extra; the same value is later sent as hkCode.
		requestParams.put("ucode", mIntent.getStringExtra("ucode"));
		requestParams.put("token", userBean.getToken());
		
		raldenoAsyncTask.excutePosetRequest(
				ServerUrlConstant.MD_STOREDETAIL.getMethod(),
				requestParams, new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						rep = JsonUtility.fromJson(result,MDstoredetailRep.class);
						if (rep != null) {
							setView();
							// Status is checked only after the store has loaded, and as
							// COLLECT_INIT so a logged-out user is not prompted.
							checkLogin(COLLECT.COLLECT_INIT);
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
	 * The parameter shadows the collect field and selects the mode. INIT: logged in queries the
	 * status, otherwise the not-collected drawable shows with no prompt. EVENT: logged in sends
	 * the request, otherwise the login dialog opens and its outcome returns through
	 * onEventMainThread.
	 */
	private void checkLogin(COLLECT collect) {
		if (collect.ordinal() == COLLECT.COLLECT_INIT.ordinal()) {
			if (checkLogin.isLogin()) {
				getCollectInfo(collect);
			} else {
				setCollect("0");
			}

		} else if (collect.ordinal() == COLLECT.COLLECT_EVENT.ordinal()) {
			if (checkLogin.isLogin()) {
				getCollectInfo(collect);
			} else {
				checkLogin.alertLoginDialogEvent();
			}
		}
	}

	/**
	 * 
	 * 获取收藏状态
	 * 
	 */
	private void getCollectInfo(COLLECT ecollect) {//0未收藏1已收藏
		// Re-read because the user may have logged in since initData.
		userBean = ZhenhaoApplication.getInstance().getSysUser();
		// Without a user code no request is sent and the button keeps its current drawable.
		if (userBean.getUcode() == null) {
		} else {
			requestParams.clear();
			requestParams.put("userCode", userBean.getUcode());
			requestParams.put("hkCode", mIntent.getStringExtra("ucode"));
			requestParams.put("token", userBean.getToken());
			requestParams.put("category",mIntent.getStringExtra("category"));//分类

			if (ecollect.ordinal() == COLLECT.COLLECT_INIT.ordinal()) {
				// first is the only parameter that differs between the initial status check ("0")
				// and a tap ("1").
				requestParams.put("first", "0");

			} else if (ecollect.ordinal() == COLLECT.COLLECT_EVENT.ordinal()) {
				requestParams.put("first", "1");
				
			}

			raldenoAsyncTask.excutePosetRequest(
					ServerUrlConstant.MD_STORECOLLECT.getMethod(),
					requestParams, new RaldenoAsyncTask.ResultHandler() {
						@Override
						public void callBackForServerSuccess(String result) {
							CollectRep base = JsonUtility.fromJson(result,
									CollectRep.class);
							if (base.getInfo() != null) {
								// Any flag other than "0" is shown as collected, e.g. flag "1"
								// sets the filled drawable and collect to "1".
								if (base.getInfo().getFlag().equals("0")) {
									setCollect("0");
								} else {
									setCollect("1");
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
	}

	protected void setCollect(String collectParam) {
		if (collectParam.equals("0")) {
			othButton.setBackgroundResource(R.drawable.shoucang);
		} else {
			othButton.setBackgroundResource(R.drawable.shoucanghou);
			collect="1";
		}

	}

	/**
	 * 提交收藏
	 */
	@SuppressWarnings("static-access")
	public void submitCollection() {
		requestParams.clear();
		requestParams.put("userCode", userBean.getUcode());
		requestParams.put("hkCode", mIntent.getStringExtra("ucode"));
		requestParams.put("token", userBean.getToken());
		requestParams.put("category",mIntent.getStringExtra("category"));//分类
		
		raldenoAsyncTask.excutePosetRequest(
				ServerUrlConstant.MD_STORECOLLECT.getMethod(),
				requestParams, new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						rep = JsonUtility.fromJson(result,
								MDstoredetailRep.class);
						if (rep != null) {
							// Changes only the drawable; the collect field stays as it was.
							othButton.setBackgroundResource(R.drawable.shoucanghou);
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
	 * 
	 * 功能说明：设置界面
	 * 
	 */
	private void setView() {
		ImageUtility imageUtility = ZhenhaoApplication.getInstance()
				.getImageUtility();
		imageUtility.showImage(rep.getInfo().getLogo(), img_logo);
		txt_name.setText(rep.getInfo().getUname());
		// star must be a numeric string: null throws NullPointerException and other text
		// NumberFormatException.
		ratb_pingjia.setRating(Float.parseFloat(rep.getInfo().getStar()));
		// E.g. cash "20" gives 免20元包邮.
		txt_mfps.setText("免"+rep.getInfo().getCash()+"元包邮");
		// Concatenating "" makes each value a String; a null value displays as the text null.
		txt_gonggao.setText(rep.getInfo().getPunish()+"");
		txt_jianjie.setText(rep.getInfo().getMemo()+"");
		txt_addr.setText(rep.getInfo().getAddress()+"");
		txt_tel.setText(rep.getInfo().getPhone()+"");
		// Opening and closing times joined by a long dash, e.g. 08:00——20:00.
		txt_time.setText(rep.getInfo().getStarttime()+"——"+rep.getInfo().getEndtime()+"");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}
}
