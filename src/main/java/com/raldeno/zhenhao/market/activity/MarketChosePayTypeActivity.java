/*
 * Payment choice screen for an order. It shows the order name and formatted amount taken from the
 * intent. On confirm it either pays from the balance through the server or passes the order to
 * BillingStandIn.pay. Both paths end in paySuccess, which reports back to the calling screen with
 * a result code, or opens the order-success page, and then finishes.
 */
package com.raldeno.zhenhao.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.base.util.PayTypeHelper;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.market.base.BaseActivity;

import java.util.HashMap;

import billing.BillingStandIn;

/**
 * 选择支付方式页面
 */
public class MarketChosePayTypeActivity extends BaseActivity {

	private ImageButton mBackBtn;
	private TextView mTitleTxt;

	private TextView mNameTxt;
	private TextView mPriceTxt;
	private Button mOkBtn;

	// 选择的支付方式
	private PayTypeHelper payType;

	private String orderId;
	private String totalAmount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_market_chose_paytype);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mTitleTxt = (TextView) findViewById(R.id.text_title);
		mTitleTxt.setText("选择支付方式");

		mBackBtn = (ImageButton) findViewById(R.id.btn_back);
		mBackBtn.setVisibility(View.VISIBLE);

		mNameTxt = (TextView) findViewById(R.id.txt_qrzf_name);
		mPriceTxt = (TextView) findViewById(R.id.txt_qrzf_price);
		payType = new PayTypeHelper(this);
		mOkBtn = (Button) findViewById(R.id.btn_qrzf_queren);
	}

	@Override
	protected void initInstance() {
		orderId = getIntent().getStringExtra("orderId");
		// Formatted once and used for both the display and the payment call, so both use the same
		// string.
		totalAmount = CommonUtil.formatMoneyString(getIntent().getStringExtra("totalAmount"));
	}

	@Override
	protected void initData() {
		mNameTxt.setText("订单名称：" + getIntent().getStringExtra("orderName"));
		mPriceTxt.setText("支付金额：￥" + totalAmount);
	}

	@Override
	protected void initListener() {
		mOkBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Index 3 is balance pay, handled asynchronously by the server. Any other index
				// calls BillingStandIn.pay inline and acts on its boolean result.
				if (payType.getSelectIndex() == 3) {
					yuePayAsyncTask();
				} else if (BillingStandIn.pay(orderId, totalAmount)) {
					paySuccess();
				} else {
					ToastUtil.showToast(mContext, "支付未完成");
				}
			}
		});
	}

	// 余额支付
	private void yuePayAsyncTask() {
		params = new HashMap<String, String>();
		// params is rebuilt on each attempt; only the success callback continues to paySuccess.
		PayTypeHelper.yuePay(raldenoAsyncTask, params, orderId, "0", totalAmount,
				new RaldenoAsyncTask.ResultHandler() {

					@Override
					public void callBackForServerSuccess(String result) {
						paySuccess();
					}
				});
	}

	/**
	 * 从订单列表来的返回 267 刷新列表，从订单详情来的返回 270 刷新详情，下单后来的进入下单成功页面
	 */
	private void paySuccess() {
		// fromMyOrder is checked first, so if both flags are set, 267 is returned. setResult has
		// to happen before finish for the caller to receive the code.
		if (getIntent().getBooleanExtra("fromMyOrder", false)) {
			setResult(267);
		} else if (getIntent().getBooleanExtra("fromMyOrderDetail", false)) {
			setResult(270);
		} else {
			Intent intent = new Intent(mContext,
					MarketConfirmBillSuccessActivity.class);
			intent.putExtra("orderId", orderId);
			startActivity(intent);
		}
		finish();
	}
}
