/*
 * Tracks one selected payment option on a payment screen and sends balance-payment requests. The
 * constructor finds the option images, makes each select its own index and starts on index 0.
 * setSelect then highlights only the chosen image. yuePay is static and works on the caller's task
 * and map.
 */
package com.raldeno.zhenhao.base.util;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.marketdistribution.bean.YuePayRep;

import java.util.HashMap;

/**********************************类说明********************************
 * 类名： PayTypeHelper 功能描述： 确认支付页的支付方式选择（银行卡、支付宝、微信、余额）与余额支付
 * *****************************************************************
 */
public class PayTypeHelper {

	/**
	 * Array order fixes the indices: 0 bank card, 1 Alipay, 2 WeChat, 3 balance. Callers compare
	 * getSelectIndex against these.
	 */
	private static final int[] IDS = { R.id.img_qrzf_yinhangka, R.id.img_qrzf_zhifubao, R.id.img_qrzf_weixin,
			R.id.img_qrzf_yuezhifu };

	private ImageView[] imgs = new ImageView[IDS.length];
	/**
	 * Holds an index into IDS. It can point at an image missing from the layout, such as index 0
	 * when that view is absent.
	 */
	private int selectIndex;// 选择的支付方式

	public PayTypeHelper(Activity activity) {
		for (int i = 0; i < IDS.length; i++) {
			final int index = i;
			imgs[i] = (ImageView) activity.findViewById(IDS[i]);
			// 钱包充值页没有余额支付
			if (imgs[i] != null) {
				imgs[i].setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setSelect(index);
					}
				});
			}
		}
		// 支付方式默认选择第一项
		setSelect(0);
	}

	public int getSelectIndex() {
		return selectIndex;
	}

	private void setSelect(int i) {
		selectIndex = i;
		for (int j = 0; j < imgs.length; j++) {
			if (imgs[j] != null) {
				imgs[j].setBackgroundResource(i == j ? R.drawable.xz_gray : R.drawable.xz_gray_nomal);
			}
		}
	}

	/**
	 * 余额支付，成功后调用 handler
	 */
	public static void yuePay(RaldenoAsyncTask task, HashMap<String, String> params, String orderCode, String style,
			String money, final RaldenoAsyncTask.ResultHandler handler) {
		// Writes four keys into the caller's map, replacing earlier values. The user code comes
		// from the application's current user.
		params.put("userCode", ZhenhaoApplication.getInstance().getSysUser().getUcode());
		params.put("orderCode", orderCode);
		params.put("style", style);
		params.put("money", money);
		task.excutePosetRequest(ServerUrlConstant.ACCOUNT_YUEPAY.getMethod(), params,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						YuePayRep rep = JsonUtility.fromJson(result, YuePayRep.class);
						// The caller's handler runs only when the reply parses as a YuePayRep. A
						// malformed reply ends silently here.
						if (rep != null) {
							handler.callBackForServerSuccess(result);
						}
					}
				});
	}
}
