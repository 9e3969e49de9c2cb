/*
 * Shows the order-placed screen and keeps the orderId extra. One button calls exitOther on the
 * application, saves "toMarketMain" as "true" in shared preferences and opens MarketActivity. The
 * other button opens MarketOrderDetailActivity with the orderId. Both buttons finish this screen.
 */
package com.raldeno.zhenhao.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.market.base.BaseActivity;
import com.raldeno.zhenhao.market.common.XtomSharedPreferencesUtil;

/**
 * 确认订单成功跳转页面
 */
public class MarketConfirmBillSuccessActivity extends BaseActivity {
	private ImageButton mBackBtn;
	private TextView mTitleTxt;

	private Button mGoMarketMainBtn;
	private Button mGoOrderDetailBtn;

	private String orderId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the init hooks can find their views.
		setContentView(R.layout.activity_market_confirmbill_suc);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mTitleTxt = (TextView) findViewById(R.id.text_title);
		mTitleTxt.setText("下单成功");

		mBackBtn = (ImageButton) findViewById(R.id.btn_back);
		mBackBtn.setVisibility(View.VISIBLE);

		mGoMarketMainBtn = (Button) findViewById(R.id.btn_gomarket_main);
		mGoOrderDetailBtn = (Button) findViewById(R.id.btn_goorder_detail);

	}

	@Override
	protected void initInstance() {
		// Becomes null when the extra is absent, replacing the "" default.
		orderId = getIntent().getStringExtra("orderId");

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {
		mGoMarketMainBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// exitOther runs and the flag is saved before MarketActivity is started.
				ZhenhaoApplication.getInstance().exitOther();
				XtomSharedPreferencesUtil.save(
						mContext, "toMarketMain",
						"true");

				Intent intent = new Intent(
						mContext,
						MarketActivity.class);
				startActivity(intent);
				finish();

			}
		});

		mGoOrderDetailBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						mContext,
						MarketOrderDetailActivity.class);
				intent.putExtra("orderId", orderId);
				startActivity(intent);
				finish();
			}
		});

	}
}
