/*
 * Takes a top-up amount from a text field and, when the confirm button is tapped, passes it with
 * the current user's ucode to BillingStandIn.pay. A true result shows a success toast and closes
 * the screen; false leaves the screen open with a not-completed toast.
 */
package com.raldeno.zhenhao.my.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.PayTypeHelper;
import com.raldeno.zhenhao.base.util.ToastUtil;

import billing.BillingStandIn;

/**
 * 钱包充值
 */
public class MywalletqrzfActivity extends BaseActivity {
	private EditText edt_money;
	private Button btn_queren;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set first so the findViewById calls in initView have a layout to search
		// whenever they run.
		setContentView(R.layout.activity_my_wallet_qrzf);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		edt_money = (EditText) findViewById(R.id.edt_qrzf_money);
		new PayTypeHelper(this);
		btn_queren = (Button) findViewById(R.id.btn_qrzf_queren);
	}

	@Override
	protected void initInstance() {

	}

	@Override
	protected void initData() {
		setCommonTitle("充值");
	}

	@Override
	protected void initListener() {
		btn_queren.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming first means an entry of only spaces counts as empty. No other check is
				// made on the text, so it reaches pay as typed, minus surrounding blanks.
				String money = edt_money.getText().toString().trim();
				if (TextUtils.isEmpty(money)) {
					ToastUtil.showToast(MywalletqrzfActivity.this, "请输入充值金额");
				} else if (BillingStandIn.pay(ZhenhaoApplication.getInstance().getSysUser().getUcode(), money)) {
					ToastUtil.showToast(MywalletqrzfActivity.this, "充值成功");
					finish();
				} else {
					ToastUtil.showToast(MywalletqrzfActivity.this, "支付未完成");
				}
			}
		});
	}
}
