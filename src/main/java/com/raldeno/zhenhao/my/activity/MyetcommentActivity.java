/*
 * Lets the user rate an order item with whole stars and a written remark, then posts the rating to
 * the order-comment endpoint. The order being rated arrives as a serialized BaseOrderInfo extra,
 * and its logo, product name and store name fill the header. The submit button sends only when
 * both a rating and a remark are present. A successful post closes the screen, while a failed one
 * leaves it open with a toast.
 */
package com.raldeno.zhenhao.my.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.image.ImageUtility;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.my.bean.BaseOrderInfo;

public class MyetcommentActivity extends BaseActivity {
	private ImageUtility imageUtility;// 全局imageloader
	private BaseOrderInfo baseOrderInfo;// 基本订单参数接收全局

	private ImageView img_logo;// logo
	private TextView txt_name; // 商品名称
	private TextView txt_shopname;// 商家名称
	private TextView txt_money_count;// 钱
	private TextView txt_status; // 状态

	private RatingBar ratb_pingjia;// 评价
	private EditText edt_pingjia;// 编辑框
	private Button btn_tjdd;// 提交评价

	private UserBean userBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_myetordercomment);
		super.onCreate(savedInstanceState);
		setCommonTitle("评价");
	}

	@Override
	protected void initView() {
		// 商品logo
		img_logo = (ImageView) findViewById(R.id.img_logo);
		// 商品名称
		txt_name = (TextView) findViewById(R.id.txt_name);
		// 商家店名
		txt_shopname = (TextView) findViewById(R.id.txt_shopname);
		// 商家优惠价
		txt_money_count = (TextView) findViewById(R.id.txt_money_count);
		// Price and status rows are hidden because this screen shows only the item and its store.
		txt_money_count.setVisibility(View.GONE);
		// 状态
		txt_status = (TextView) findViewById(R.id.txt_status);
		txt_status.setVisibility(View.GONE);
		// 评价
		ratb_pingjia = (RatingBar) findViewById(R.id.ratb_pingjia);
		// A step size of 1 keeps the rating to whole stars.
		ratb_pingjia.setStepSize(new Float("1"));
		// 评语
		edt_pingjia = (EditText) findViewById(R.id.edt_pingjia);
		btn_tjdd = (Button) findViewById(R.id.btn_tjdd);
	}

	@Override
	protected void initInstance() {

	}

	@Override
	protected void initData() {
		userBean = ZhenhaoApplication.getInstance().getSysUser();
		// 获取全局imageloader
		imageUtility = ZhenhaoApplication.getInstance().getImageUtility();
		// The extra must be present under "baseOrderInfo"; setcommonData reads it and the header
		// views right away, so initView must already have run.
		baseOrderInfo = (BaseOrderInfo) mIntent.getExtras().getSerializable(
				"baseOrderInfo");
		setcommonData();
	}

	@Override
	protected void initListener() {
		btn_tjdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The rating is checked before the remark, so with neither filled in only the star
				// prompt appears.
				if (ratb_pingjia.getRating() > 0) {
					if (TextUtils.isEmpty(edt_pingjia.getText())) {
						ToastUtil.showToast(MyetcommentActivity.this,
								"请填写评语");
					} else {
						setComment();
					}
				} else {
					ToastUtil.showToast(MyetcommentActivity.this,
							"请给出评价星级");
				}
			}
		});
	}

	// 设置评论
	private void setComment() {
		requestParams.put("orderCode", baseOrderInfo.getOrderCode());
		requestParams.put("itemCode", baseOrderInfo.getProCode());
		requestParams.put("recCode", baseOrderInfo.getStoreCode());
		requestParams.put("userCode", userBean.getUcode());
		// RatingBar returns a float, so three stars are sent as "3.0".
		requestParams.put("star", String.valueOf(ratb_pingjia.getRating()));
		requestParams.put("content", String.valueOf(edt_pingjia.getText()));
		requestParams.put("token", userBean.getToken());
		raldenoAsyncTask.excutePosetRequest(
				ServerUrlConstant.MY_ORDER_COMMENT_ET.getMethod(),
				requestParams, new RaldenoAsyncTask.ResultHandler() {

					@Override
					public void callBackForServerSuccess(String resultString) {
						ToastUtil.showToast(mContext, "提交成功");
						// The screen closes only once the server has accepted the comment.
						finish();
					}

					@Override
					protected void callBackForGetDataFailed(String desc) {
						// The base handler runs first, then a toast reports the failure while the
						// rating and remark stay filled in for another attempt.
						super.callBackForGetDataFailed(desc);
						ToastUtil.showToast(mContext, "提交失败");
					}

					@Override
					public void callBackForServerFailed(String errCode) {
						super.callBackForServerFailed(errCode);
						ToastUtil.showToast(mContext, "提交失败");
					}
				});
	}

	// 设置基本数据
	private void setcommonData() {
		// The logo loads through the image loader shared across the application.
		imageUtility.showImage(baseOrderInfo.getLogo(), img_logo);
		txt_name.setText(baseOrderInfo.getProName());
		txt_shopname.setText(baseOrderInfo.getStoreName());
	}
}
