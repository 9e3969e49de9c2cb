/*
 * Confirms a successful payment with a fixed title and offers one button, which opens the order
 * detail screen for the order and closes this one.
 */
package com.raldeno.zhenhao.marketdistribution.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.my.activity.MymdorderInfoActivity;

public class MDzfcgActivity extends BaseActivity {

	private Button btn_ddxq;// 订单详情

	private Intent intent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_hkzfcg);
		super.onCreate(savedInstanceState);
		setCommonTitle("支付成功");
	}

	@Override
	protected void initView() {
		btn_ddxq = (Button) findViewById(R.id.btn_ddxq);
	}

	@Override
	protected void initInstance() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {
		btn_ddxq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到订单详情

				Intent intent = new Intent(MDzfcgActivity.this,
						MymdorderInfoActivity.class);
				// The orderId extra this screen received is forwarded under the key ucode.
				intent.putExtra("ucode", mIntent.getStringExtra("orderId"));
				startActivity(intent);
				// Finishing removes this screen from the back stack, so going back from the order
				// detail skips it.
				finish();
			}

		});

	}
}
