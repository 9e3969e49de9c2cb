/*
 * Confirm-payment screen. It reads the order from the intent, shows its name and two-decimal
 * price, and lets PayTypeHelper track the chosen method. On confirm, the balance option goes
 * through a server request and the others call BillingStandIn.pay directly. Both success paths end
 * in paySuccess, which opens the success screen with the same order and closes this one.
 */
package com.raldeno.zhenhao.entertainment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.base.util.PayTypeHelper;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.entertainment.bean.ETorderInfo;

import billing.BillingStandIn;

/**
 * 
 * ClassName: ETqrzfActivity
 * Function: 确认支付页
 */
public class ETqrzfActivity extends BaseActivity {

	private TextView txt_name;
	private TextView txt_price;
	private Button btn_queren;

	private PayTypeHelper payType;// 选择的支付方式

	// 上个页面传递的信息
	private ETorderInfo orderInfo;
	/**
	 * Already rounded to two decimals: a total of "12.5" is kept as "12.50". This same text is
	 * shown and sent to payment.
	 */
	private String price;// 支付金额

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_et_qrzf);
		super.onCreate(savedInstanceState);
		setCommonTitle("确认支付");
	}

	@Override
	protected void initView() {
		txt_name = (TextView) findViewById(R.id.txt_qrzf_name);
		txt_price = (TextView) findViewById(R.id.txt_qrzf_price);
		payType = new PayTypeHelper(this);
		btn_queren = (Button) findViewById(R.id.btn_qrzf_queren);
	}

	@Override
	protected void initInstance() {
	}

	@Override
	protected void initData() {
		// The previous screen must put an ETorderInfo under "orderInfo" in the extras, or this
		// line throws.
		orderInfo = (ETorderInfo) mIntent.getExtras().getSerializable("orderInfo");
		price = CommonUtil.formatMoneyString(orderInfo.getTotalMoney());
		txt_name.setText("订单名称：" + orderInfo.getItemName());
		txt_price.setText("支付金额：￥" + price);
	}

	@Override
	protected void initListener() {
		btn_queren.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Index 3 is the balance image in PayTypeHelper's id order.
				if (payType.getSelectIndex() == 3) {
					yuePay();
				} else if (BillingStandIn.pay(orderInfo.getUcode(), price)) {
					paySuccess();
				} else {
					ToastUtil.showToast(ETqrzfActivity.this, "支付未完成");
				}
			}
		});
	}

	/**
	 * 余额支付
	 */
	private void yuePay() {
		// The map is cleared first so keys from earlier requests don't travel with this one.
		requestParams.clear();
		PayTypeHelper.yuePay(raldenoAsyncTask, requestParams, orderInfo.getUcode(), "3", price,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						paySuccess();
					}
				});
	}

	private void paySuccess() {
		Intent intent = new Intent(ETqrzfActivity.this, ETzfcgActivity.class);
		Bundle orderParm = new Bundle();
		orderParm.putSerializable("orderInfo", orderInfo);
		intent.putExtras(orderParm);
		startActivity(intent);
		// Closing here means back from the success screen doesn't return to a paid order.
		finish();
	}
}
