package com.raldeno.zhenhao.my.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.ToastUtil;

import billing.BillingStandIn;

/**
 * 钱包充值
 */
public class MywalletqrzfActivity extends BaseActivity {
	private EditText edt_money;
	private ImageView img_yinhangka;
	private ImageView img_zhifubao;
	private ImageView img_weixin;
	private Button btn_queren;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_wallet_qrzf);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		edt_money = (EditText) findViewById(R.id.edt_qrzf_money);
		img_yinhangka = (ImageView) findViewById(R.id.img_qrzf_yinhangka);
		img_zhifubao = (ImageView) findViewById(R.id.img_qrzf_zhifubao);
		img_weixin = (ImageView) findViewById(R.id.img_qrzf_weixin);
		btn_queren = (Button) findViewById(R.id.btn_qrzf_queren);
	}

	@Override
	protected void initInstance() {

	}

	@Override
	protected void initData() {
		setCommonTitle("充值");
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

		btn_queren.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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

	public void setSelect(int i) {
		img_yinhangka.setBackgroundResource(i == 0 ? R.drawable.xz_gray : R.drawable.xz_gray_nomal);
		img_zhifubao.setBackgroundResource(i == 1 ? R.drawable.xz_gray : R.drawable.xz_gray_nomal);
		img_weixin.setBackgroundResource(i == 2 ? R.drawable.xz_gray : R.drawable.xz_gray_nomal);
	}
}
