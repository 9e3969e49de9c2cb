/*
 * Lets the user rate and review a housekeeping order. The order detail arrives as a serializable
 * intent extra and fills the logo, service name and provider name, while the amount and status
 * labels are hidden. On submit, a star rating above zero and non-empty text are required. The
 * item, order and provider codes, the user code, the stars, the text and the token are then posted
 * to the comment endpoint, and the screen closes on success.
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
import com.raldeno.zhenhao.housekeeping.bean.rep.HKOrderDetail;

/**
 * 家政订单评价
 */
public class MyhkcommentActivity extends BaseActivity {

	private HKOrderDetail hkorderdetail;
	private ImageUtility imageUtility;
	private UserBean userBean;
	private ImageView img_logo;// 图标
	private TextView txt_name;// 名称
	private TextView txt_shopname;// 店铺名称
	private TextView txt_money_count;// 金额
	private TextView txt_status;// 状态

	private EditText edt_pingjia;// 评语
	private Button btn_tjdd;// 提交
	
	private RatingBar ratb_pingjia;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_myetordercomment);
		super.onCreate(savedInstanceState);

		setCommonTitle("评价");
	}

	@Override
	protected void initView() {

		img_logo = (ImageView) findViewById(R.id.img_logo);
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_shopname = (TextView) findViewById(R.id.txt_shopname);
		txt_money_count = (TextView) findViewById(R.id.txt_money_count);
		txt_money_count.setVisibility(View.GONE);
		txt_status = (TextView) findViewById(R.id.txt_status);
		txt_status.setVisibility(View.GONE);
		ratb_pingjia = (RatingBar) findViewById(R.id.ratb_pingjia);
		// Step size 1 keeps the rating to whole stars.
		ratb_pingjia.setStepSize(new Float("1"));
		edt_pingjia = (EditText) findViewById(R.id.edt_pingjia);
		btn_tjdd = (Button) findViewById(R.id.btn_tjdd);
	}

	@Override
	protected void initInstance() {
		
	}

	@Override
	protected void initData() {
		userBean = ZhenhaoApplication.getInstance().getSysUser();
		imageUtility = ZhenhaoApplication.getInstance().getImageUtility();

		// getExtras() is read without a null check, so the starting intent has to carry the
		// hkorderdetail extra; setcommonData then reads its order and house.
		hkorderdetail = (HKOrderDetail) mIntent.getExtras().getSerializable("hkorderdetail");
		setcommonData();
	}

	@Override
	protected void initListener() {
		btn_tjdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stars are checked before the text, so when both are missing only the star prompt
				// shows.
				if (ratb_pingjia.getRating() > 0) {
					if (TextUtils.isEmpty(edt_pingjia.getText())) {
						ToastUtil.showToast(MyhkcommentActivity.this, "请填写评语");
					} else {
						setComment();
					}
				} else {
					ToastUtil.showToast(MyhkcommentActivity.this, "请给出评价星级");
				}

			}
		});
	}
	/** 家政 评论 */
	private void setComment() {
		requestParams.put("itemCode", hkorderdetail.getHkOrder().getItemCode());
		requestParams.put("orderCode", hkorderdetail.getHkOrder().getUcode());
		requestParams.put("hkCode", hkorderdetail.getHkOrder().getHkCode());
		requestParams.put("userCode", userBean.getUcode());
		// getRating() returns a float, so 3 stars is sent as "3.0".
		requestParams.put("star", String.valueOf(ratb_pingjia.getRating()));
		requestParams.put("content", String.valueOf(edt_pingjia.getText()));

		requestParams.put("token", userBean.getToken());
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.HK_HKCOMMENTBILL.getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler() {

			@Override
			public void callBackForServerSuccess(String result) {
				ToastUtil.showToast(mContext, "提交成功");
				finish();
			}

			// Both failure callbacks have empty bodies, so a failed post leaves the screen open
			// with the entered text, ready for another try.
			@Override
			protected void callBackForGetDataFailed(String result) {
			}

			@Override
			public void callBackForServerFailed(String result) {
			}
		});
	}

	private void setcommonData() {
		imageUtility.showImage(hkorderdetail.getHkOrder().getLogo(), img_logo);
		txt_name.setText(hkorderdetail.getHkOrder().getServName());
		txt_shopname.setText(hkorderdetail.getHouse().getUname());

	}

}
