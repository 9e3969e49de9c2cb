/*
 * Runs the login screen, which offers phone-and-password login and WeChat login through ShareSDK.
 * Both paths post to the server through the inherited raldenoAsyncTask. On success they save the
 * returned user into the application-wide user slot, keeping the community code, name and
 * coordinates already stored there, then open MainActivity and close this screen. The login
 * button's enabled state is recomputed after every edit of either field. The WeChat path goes from
 * authorize through the ShareSDK listener callbacks to handleMessage, where the unionid is sent to
 * the server.
 */
package com.raldeno.zhenhao.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.activity.MainActivity;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.response.UserBaseBean;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.response.WxLoginBaseBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.ToastUtil;

import java.util.HashMap;

/**
 * 登录 Activity
 */
public class LoginActivity extends BaseActivity implements Handler.Callback,PlatformActionListener {
	/** 返回按钮 */
	private Button btn_comm_head_back;
	/** 页面标题*/
	private TextView txtHeadTitle;
	/** 登录按钮 */
	private Button btn_login;
	/** 用户名输入框 */
	private EditText edtTxt_username;
	/** 密码输入框 */
	private EditText edtTxt_password;
	/** 注册 */
	private TextView txt_register;
	/** 忘记密码 */
	private TextView txt_forget_password;
	/** 微信登陆 */
	private Button btn_weixin_login;
	/** 登陆信息*/
	private UserBean userBean;
	/** 授权相关*/
	private static final int MSG_AUTH_CANCEL = 2;
	private static final int MSG_AUTH_ERROR = 3;
	private static final int MSG_AUTH_COMPLETE = 4;
	/**
	 * Created in authorize, which is the only place that also registers this activity as the
	 * platform listener, so the callbacks below can always use it.
	 */
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login);
		super.onCreate(savedInstanceState);
		hideBackButton();

		//	初始化微信
		ShareSDK.initSDK(this); 
	}

	@Override
	protected void initView() {
		btn_comm_head_back = (Button)findViewById(R.id.btn_comm_head_left);
		txtHeadTitle = (TextView)findViewById(R.id.txt_comm_head_title);
		btn_login = (Button)findViewById(R.id.btn_login);
		edtTxt_username = (EditText)findViewById(R.id.edtTxt_username);
		edtTxt_password = (EditText)findViewById(R.id.edtTxt_password);
		txt_register = (TextView)findViewById(R.id.txt_register);
		txt_forget_password = (TextView)findViewById(R.id.txt_forget_password);
		btn_weixin_login = (Button)findViewById(R.id.btn_weixin_login);
	}

	@Override
	protected void initInstance() {
		// Starts as the user already held by the application; each successful login later replaces
		// it with the server's user object.
		userBean = ZhenhaoApplication.getInstance().getSysUser();
	}

	@Override
	protected void initData() {
		txtHeadTitle.setText(R.string.login_title);
	}

	@Override
	protected void initListener() {
		btn_comm_head_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Both fields share one watcher type, so a change in either one re-checks the pair.
		edtTxt_username.addTextChangedListener(new OnTextChangeListener());
		edtTxt_password.addTextChangedListener(new OnTextChangeListener());

		// 登录
		btn_login.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				String strUsername = edtTxt_username.getText().toString();
				String strpassword = edtTxt_password.getText().toString();
				login(strUsername,strpassword);
			}
		});

		// 注册
		txt_register.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Registration and password recovery open the same activity; only the
				// activity_skip_type extra (login_regist here, login in the next listener) tells
				// it which flow to run.
				Intent intent = new Intent(mContext,Register1AccountNumberActivity.class);
				intent.putExtra("activity_skip_type", "login_regist");
				mContext.startActivity(intent);
			}
		});

		// 忘记密码
		txt_forget_password.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,Register1AccountNumberActivity.class);
				intent.putExtra("activity_skip_type", "login");
				mContext.startActivity(intent);
			}
		});

		// 微信登陆
		btn_weixin_login.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// ShareSDK.initSDK in onCreate has already run by the time this button can be
				// pressed, so the platform can be looked up here.
				Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
				authorize(wechat);
			}
		});
	}

	/**输入框输入监听*/
	private class OnTextChangeListener implements TextWatcher{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			setButtonNextStatus();
		}
	}

	/**
	 * 设置登录按钮是否可用
	 */
	private void setButtonNextStatus(){
		// Only an exactly empty string disables the button: username "138" with password "" gives
		// false, while a password of a single space counts as filled.
		Boolean blnEnrollIsEnable = true;
		String strUsername = edtTxt_username.getText().toString();
		String strpassword = edtTxt_password.getText().toString();

		if("".equals(strUsername)){
			blnEnrollIsEnable = false;
		}else if("".equals(strpassword)){
			blnEnrollIsEnable = false;
		}
		if(blnEnrollIsEnable){
			btn_login.setEnabled(true);
		}else{
			btn_login.setEnabled(false);
		}
	}

	/**
	 * 请求网络 登录
	 * @param strUsername
	 * @param strpassword
	 */
	private void login(String strUsername,String strpassword){
		// requestParams is an inherited field that each request replaces with a fresh map holding
		// phone, pwd and the device serial.
		requestParams = new HashMap<String, String>();
		requestParams.put("phone", strUsername);
		requestParams.put("pwd", strpassword);
		requestParams.put("serial", CommonUtil.getSerialNumber());

		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.USER_CHECK.getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler() {

			@Override
			public void callBackForServerSuccess(String result) {
				UserBaseBean userBaseBean = JsonUtility.fromJson(result,UserBaseBean.class);
				if(userBaseBean != null){
					// The locally held user is read before userBean is overwritten, so its
					// community fields can be copied onto the new user.
					UserBean userBeanLocal = ZhenhaoApplication.getInstance().getSysUser();
					userBean = userBaseBean.getInfo();
					if(userBean != null){
						// The token comes on the outer response, not on info, so it is copied onto
						// the user before the user is saved.
						userBean.setToken(userBaseBean.getToken());
						/*
						 * 1 成功
						 */
						if("1".equals(userBaseBean.getStatus())){
							// A community chosen earlier is kept only when the local user has a
							// non-empty community code; otherwise the server's values stay.
							if(!TextUtils.isEmpty(userBeanLocal.getComCode())){
								userBean.setComCode(userBeanLocal.getComCode());
								userBean.setComName(userBeanLocal.getComName());
								userBean.setLatitude(userBeanLocal.getLatitude());
								userBean.setLongitude(userBeanLocal.getLongitude());
							}
							ZhenhaoApplication.getInstance().setSysUser(userBean);
							Intent intent = new Intent(mContext,MainActivity.class);
							startActivity(intent);
							// Finishing removes the login screen, so pressing back in MainActivity
							// does not return to it.
							finish();
						}else{
							ToastUtil.showToast(mContext, userBaseBean.getMsg());
							// Clearing both fields fires the text watchers, which disables the
							// login button until the user types again.
							edtTxt_username.setText("");
							edtTxt_password.setText("");
							edtTxt_username.requestFocus();
						}
					}
				}else{
					// This message is shown only when the response cannot be parsed; a parsed
					// response without info does nothing at all.
					ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hint_no_data));
				}
			}


			protected void callBackForGetDataFailed(String result) {
				// Failures are only written to standard output, and the form is left as it was.
				System.out.println(result);
			}


			public void callBackForServerFailed(String result) {
				System.out.println(result);
			}
		});
	}

	@Override
	public void onBackPressed() {
		//到首页
		Intent intent = new Intent(mContext, MainActivity.class);
		// Back always goes to MainActivity instead of returning to the previous screen.
		startActivity(intent);
		finish();
	}

	/**
	 * 微信授权
	 */
	private void authorize(Platform plat) { 
		handler = new Handler(this); 
		plat.setPlatformActionListener(this); 
		// true不使用SSO授权，false使用SSO授权 
		plat.SSOSetting(false);
		// Requesting the user profile makes ShareSDK answer through onComplete, onError or
		// onCancel with action ACTION_USER_INFOR.
		plat.showUser(null);   
	}

	public void onCancel(Platform platform, int action) { 
		// Only the user-info action is forwarded; other actions are ignored here.
		if (action == Platform.ACTION_USER_INFOR) { 
			handler.sendEmptyMessage(MSG_AUTH_CANCEL); 
		} 

	} 

	/** 调用登录 */
	public void onComplete(Platform platform, int action,HashMap<String, Object> res) { 

		if (action == Platform.ACTION_USER_INFOR) { 
			Message msg = new Message(); 
			msg.what = MSG_AUTH_COMPLETE; 
			// handleMessage reads index 0 as the platform name and index 1 as the result map, so
			// this order must be kept.
			msg.obj = new Object[] { platform.getName(), res }; 
			handler.sendMessage(msg); 
		} 
	} 

	public void onError(Platform platform, int action, Throwable t) { 
		if (action == Platform.ACTION_USER_INFOR) { 
			handler.sendEmptyMessage(MSG_AUTH_ERROR); 
		} 
		// The stack trace is printed for every action, not only the user-info one.
		t.printStackTrace(); 
	} 

	public boolean handleMessage(Message msg) { 
		switch(msg.what) { 
		case MSG_AUTH_CANCEL: { 
			ToastUtil.showToast(this, "授权操作已取消");
		} 
		break; 
		case MSG_AUTH_ERROR: { 
			ToastUtil.showToast(this, "授权操作遇到错误，授权失败");
		} 
		break; 
		case MSG_AUTH_COMPLETE: { 
			// objs is the two-element array built in onComplete.
			Object[] objs = (Object[]) msg.obj; 
			@SuppressWarnings("unchecked")
			final HashMap<String, Object> res = (HashMap<String, Object>) objs[1]; 
			ToastUtil.showToast(this, "授权成功");
			String s1 = (String) objs[0]; 

			requestParams = new HashMap<String, String>();
			// Only the WeChat unionid is sent; the server uses it to look up the linked account.
			requestParams.put("ucode", String.valueOf(res.get("unionid")));
			raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.USER_CHECK_loginWx.getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler() {

				@Override
				public void callBackForServerSuccess(String result) {
					UserBaseBean userBaseBean = JsonUtility.fromJson(result,UserBaseBean.class);
					if(userBaseBean != null){
						userBean = userBaseBean.getInfo();
						UserBean userBeanLocal = ZhenhaoApplication.getInstance().getSysUser();
						// This repeats the password login's success path, but without checking a
						// status field.
						if(userBean != null){
							userBean.setToken(userBaseBean.getToken());
							if(!TextUtils.isEmpty(userBeanLocal.getComCode())){
								userBean.setComCode(userBeanLocal.getComCode());
								userBean.setComName(userBeanLocal.getComName());
								userBean.setLatitude(userBeanLocal.getLatitude());
								userBean.setLongitude(userBeanLocal.getLongitude());
							}
							ZhenhaoApplication.getInstance().setSysUser(userBean);
							Intent intent = new Intent(mContext,MainActivity.class);
							startActivity(intent);
							finish();
						}
					}
				}


				protected void callBackForGetDataFailed(String result) {
					// A failed-data response is parsed again as WxLoginBaseBean; an info status of
					// "3" means the unionid has no account yet.
					WxLoginBaseBean bean = JsonUtility.fromJson(result,WxLoginBaseBean.class);
					//3转到新增微信用户基础信息
					if(bean != null && bean.getInfo() != null && "3".equals(bean.getInfo().getStatus())){
						Intent intent = new Intent(mContext,Register1AccountNumberActivity.class);
						intent.putExtra("activity_skip_type", "login_weixin");
						// The unionid is passed on so the registration flow can link the new
						// account to this WeChat user.
						intent.putExtra("unionid", String.valueOf(res.get("unionid")));
						mContext.startActivity(intent);
					}
				}


				public void callBackForServerFailed(String result) {
				}
			});
		} 
		break; 
		} 
		// Returning false lets the Handler run its own handleMessage as well, which does nothing
		// for a Handler built only with a callback.
		return false; 
	} 

	@Override 
	public void onResume(){
		// JPush is told about resume and pause before the superclass runs its own lifecycle code.
		JPushInterface.onResume(this);
		super.onResume();
	}
	@Override 
	public void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
	}
}
