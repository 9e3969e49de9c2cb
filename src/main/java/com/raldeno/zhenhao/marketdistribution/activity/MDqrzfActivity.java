package com.raldeno.zhenhao.marketdistribution.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.marketdistribution.bean.YuePayRep;

import billing.BillingStandIn;

/**
 * 超市配送确认支付
 */
public class MDqrzfActivity extends BaseActivity {

	private TextView txt_name;
	private TextView txt_price;
	private ImageView img_yinhangka;
	private ImageView img_zhifubao;
	private ImageView img_weixin;
	private ImageView img_yuezhifu;
	private Button btn_queren;

	private int selectIndex;// 选择的支付方式

	private UserBean userBean;
	private String ucode;// 订单编号
	private String price;// 支付金额

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_md_qrzf);
		super.onCreate(savedInstanceState);
		setCommonTitle("确认支付");
	}

	@Override
	protected void initView() {
		txt_name = (TextView) findViewById(R.id.txt_qrzf_name);
		txt_price = (TextView) findViewById(R.id.txt_qrzf_price);
		img_yinhangka = (ImageView) findViewById(R.id.img_qrzf_yinhangka);
		img_zhifubao = (ImageView) findViewById(R.id.img_qrzf_zhifubao);
		img_weixin = (ImageView) findViewById(R.id.img_qrzf_weixin);
		img_yuezhifu = (ImageView) findViewById(R.id.img_qrzf_yuezhifu);
		btn_queren = (Button) findViewById(R.id.btn_qrzf_queren);
	}

	@Override
	protected void initInstance() {
		userBean = ZhenhaoApplication.getInstance().getSysUser();
	}

	@Override
	protected void initData() {
		ucode = mIntent.getStringExtra("ucode");
		price = CommonUtil.formatMoneyString(mIntent.getStringExtra("price"));
		txt_name.setText(mIntent.getStringExtra("uname"));
		txt_price.setText("支付金额：￥" + price);
		// 支付方式默认选择第一项
		setSelect(0);
	}

	@Override
	protected void initListener() {
		img_yinhangka.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setSelect(0);
			}
		});

		img_zhifubao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setSelect(1);
			}
		});

		img_weixin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setSelect(2);
			}
		});

		img_yuezhifu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setSelect(3);
			}
		});

		btn_queren.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (selectIndex == 3) {
					yuePay();
				} else if (BillingStandIn.pay(ucode, price)) {
					paySuccess();
				} else {
					ToastUtil.showToast(MDqrzfActivity.this, "支付未完成");
				}
			}
		});
	}

	/**
	 * 余额支付
	 */
	private void yuePay() {
		requestParams.clear();
		requestParams.put("userCode", userBean.getUcode());
		requestParams.put("orderCode", ucode);
		requestParams.put("style", "1");
		requestParams.put("money", price);
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.ACCOUNT_YUEPAY.getMethod(), requestParams,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						YuePayRep rep = JsonUtility.fromJson(result, YuePayRep.class);
						if (rep != null) {
							paySuccess();
						}
					}
				});
	}

	private void paySuccess() {
		Intent intent = new Intent(MDqrzfActivity.this, MDzfcgActivity.class);
		intent.putExtra("orderId", ucode);
		startActivity(intent);
		finish();
	}

	public void setSelect(int i) {
		selectIndex = i;
		img_yinhangka.setBackgroundResource(i == 0 ? R.drawable.xz_gray : R.drawable.xz_gray_nomal);
		img_zhifubao.setBackgroundResource(i == 1 ? R.drawable.xz_gray : R.drawable.xz_gray_nomal);
		img_weixin.setBackgroundResource(i == 2 ? R.drawable.xz_gray : R.drawable.xz_gray_nomal);
		img_yuezhifu.setBackgroundResource(i == 3 ? R.drawable.xz_gray : R.drawable.xz_gray_nomal);
	}
}
