/*
 * Decides whether a user is logged in and, if not, can show a login dialog. The dialog's result
 * arrives only as a LoginEnvent on the default EventBus: true on success, false on any failure.
 * The dialog collects phone and password, and login posts them with the device serial to the user
 * check endpoint. The success callback stores the returned user as the application's current user
 * before posting. Cancelling the dialog posts nothing.
 */
package com.raldeno.zhenhao.application;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.response.UserBaseBean;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.housekeeping.bean.event.LoginEnvent;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

/**
 * 登录状态检查：未登录时弹出登录框，登录的结果以 LoginEnvent 发布，由等待的界面继续操作
 */
public class CheckLogin {

	private final Context context;

	public CheckLogin(Context context) {
		this.context = context;
	}

	public boolean isLogin() {
		// Logged in means the current user has a non-empty ucode. A null or empty ucode counts as
		// logged out.
		return !TextUtils.isEmpty(ZhenhaoApplication.getInstance().getSysUser().getUcode());
	}

	public void alertLoginDialogEvent() {
		final Dialog dialog = new Dialog(context);
		dialog.setTitle("请先登录");
		dialog.setContentView(R.layout.dialog_login);
		final EditText edtTxt_username = (EditText) dialog.findViewById(R.id.edtTxt_username);
		final EditText edtTxt_password = (EditText) dialog.findViewById(R.id.edtTxt_password);
		Button btn_login = (Button) dialog.findViewById(R.id.btn_login);
		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = edtTxt_username.getText().toString().trim();
				String pwd = edtTxt_password.getText().toString().trim();
				// Both fields are trimmed first, so all-blank input counts as empty. The dialog
				// stays open after the toast so the user can retry.
				if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
					ToastUtil.showToast(context, "请输入手机号和密码");
					return;
				}
				dialog.dismiss();
				login(phone, pwd);
			}
		});
		dialog.show();
	}

	private void login(String phone, String pwd) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("pwd", pwd);
		params.put("serial", CommonUtil.getSerialNumber());
		new RaldenoAsyncTask(context).excutePosetRequest(ServerUrlConstant.USER_CHECK.getMethod(), params,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						UserBaseBean userBaseBean = JsonUtility.fromJson(result, UserBaseBean.class);
						// A reply that does not parse to a bean, or that carries no user in info,
						// is reported as a failed login.
						UserBean userBean = userBaseBean == null ? null : userBaseBean.getInfo();
						if (userBean == null) {
							EventBus.getDefault().post(new LoginEnvent(false));
							return;
						}
						// The token sits in the reply envelope, not in the user object. It is
						// copied onto the user before that user becomes the current one.
						userBean.setToken(userBaseBean.getToken());
						UserBean userBeanLocal = ZhenhaoApplication.getInstance().getSysUser();
						// Keeps the community code and name already chosen on this device, because
						// the stored user is replaced wholesale by the new one.
						if (!TextUtils.isEmpty(userBeanLocal.getComCode())) {
							userBean.setComCode(userBeanLocal.getComCode());
							userBean.setComName(userBeanLocal.getComName());
						}
						ZhenhaoApplication.getInstance().setSysUser(userBean);
						EventBus.getDefault().post(new LoginEnvent(true));
					}

					@Override
					protected void callBackForGetDataFailed(String result) {
						EventBus.getDefault().post(new LoginEnvent(false));
					}

					@Override
					public void callBackForServerFailed(String result) {
						EventBus.getDefault().post(new LoginEnvent(false));
					}
				});
	}
}
