/*
 * Runs order actions against the server for the order-info screen. Each public action first checks
 * that the code is neither null nor empty. setParm then loads the shared request state (parm,
 * sUrl, sMsg, iOperate). For cancel, delete and receive, getQuestion shows a confirmation dialog,
 * and its confirm button posts that state through the async task. The server-success callback
 * shows a toast and either reloads the activity's data or closes it. Comment and pay only prepare
 * the state and send nothing themselves.
 */
package com.raldeno.zhenhao.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.my.MBAlertDialog;
import com.raldeno.zhenhao.my.activity.MymdorderInfoActivity;

import java.util.HashMap;

public class MyorderController {
	private RaldenoAsyncTask raldenoAsyncTask;
	private Context mContext;
	MymdorderInfoActivity orderActivity;
	private HashMap<String, String> parm = new HashMap<String, String>();
	private UserBean userBean = ZhenhaoApplication.getInstance().getSysUser();
	private String sMsg = "";
	private String sUrl;
	private Boolean bResult;
	private Boolean bQuestion = true;
	private Intent intent = new Intent();
	private int iOperate = 0;

	public MyorderController(RaldenoAsyncTask raldenoAsyncTask, Context context) {
		this.raldenoAsyncTask = raldenoAsyncTask;
		this.mContext = context;
		// The context must be a MymdorderInfoActivity, since any other context fails this cast;
		// the success callback relies on it to refresh or finish.
		orderActivity = (MymdorderInfoActivity) mContext;
	}

	/**
	 * Clears earlier parameters first so keys from a previous operation are not sent. Cancel and
	 * delete send the code as ucode, receive sends it as orderCode, and comment and pay add no
	 * code. The token is added for every operation.
	 */
	private void setParm(int operate, String ucode) {
		parm.clear();
		iOperate = operate;
		switch (operate) {
		case 1:// 取消
			parm.put("ucode", ucode);
			sUrl = ServerUrlConstant.MY_ORDER_UNSUBMIT_MD.getMethod();
			sMsg = "取消";
			break;
		case 2:// 删除
			parm.put("ucode", ucode);
			sUrl = ServerUrlConstant.MY_ORDER_DELETE_MD.getMethod();
			sMsg = "删除";
			break;
		case 3:// 收货
			parm.put("orderCode", ucode);
			sUrl = ServerUrlConstant.MY_ORDER_RECIEVE_MD.getMethod();
			sMsg = "收货";
			break;
		case 4:// 评论
			sUrl = ServerUrlConstant.MY_ORDER_COMMENT_MD.getMethod();
			sMsg = "评论";
			break;
		case 5:// 支付
			sUrl = ServerUrlConstant.MY_ORDER_PAY_MD.getMethod();
			sMsg = "支付";
			break;
		}
		parm.put("token", userBean.getToken());
	}

	public void unsubmitOrder(String ucode) {
		if (!CommonUtil.isNull(ucode) && !"".equals(ucode)) {
			// Example: unsubmitOrder("A1") leaves parm as {ucode=A1, token=...}, the cancel URL in
			// sUrl and 取消 in sMsg, so the dialog asks 是否要取消? and a success shows 取消成功!.
			setParm(1, ucode);
			getQuestion(1);
		}
	}

	public void deleteOrder(String ucode) {
		if (!CommonUtil.isNull(ucode) && !"".equals(ucode)) {
			setParm(2, ucode);
			getQuestion(2);
		}
	}

	public void recieveProduct(String ucode) {
		if (!CommonUtil.isNull(ucode) && !"".equals(ucode)) {
			setParm(3, ucode);
			getQuestion(3);
		}
	}

	public Boolean commentStore(String ucode) {
		if (!CommonUtil.isNull(ucode) && !"".equals(ucode)) {
			setParm(4, ucode);
			return true;
		}
		return true;
	}

	public Boolean payOrder(String ucode) {
		if (!CommonUtil.isNull(ucode) && !"".equals(ucode)) {
			setParm(5, ucode);
			return true;
		}
		return true;
	}

	private Boolean getQuestion(final int index) {
		bQuestion = false;
		final MBAlertDialog dialog = new MBAlertDialog(mContext);
		dialog.setTitle("提示信息");
		dialog.setBtnSure("确认");
		dialog.setBtnCancel("取消");
		dialog.setMBDialogContent("是否要" + sMsg + "?\r\n操作将不可恢复!");
		dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				bQuestion = false;
			}
		});
		dialog.getSureButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bQuestion = true;
				dialog.dismiss();
				// sUrl and parm are read when the button is clicked, so they hold whatever the
				// latest setParm call stored; only indices 1 to 3 post a request.
				switch (index) {
				case 1:
					excuteController(sUrl, parm);
					break;
				case 2:
					excuteController(sUrl, parm);
					break;
				case 3:
					excuteController(sUrl, parm);
					break;
				}
			}
		});
		dialog.show();

		return true;
	}

	private Boolean excuteController(String sUrl, HashMap<String, String> parm) {
		if (raldenoAsyncTask == null) {
			return false;
		}

		raldenoAsyncTask.excutePosetRequest(sUrl, parm,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					protected void callBackForGetDataFailed(String result) {
						super.callBackForGetDataFailed(result);
						bResult = false;
					}

					@Override
					public void callBackForServerFailed(String result) {
						super.callBackForServerFailed(result);

					}

					@Override
					public void callBackForServerSuccess(String result) {
						bResult = true;
						ToastUtil.showToast(mContext, sMsg + "成功!");
						// Cancel, receive and comment call refreshData(1) on the activity, delete
						// closes the screen, and any other operation only shows the toast.
						if (iOperate == 1 || iOperate == 4 || iOperate == 3)
							orderActivity.refreshData(1);
						else if (iOperate == 2) {
							orderActivity.finish();
						}
					}

				});
		return bResult;

	}
}
