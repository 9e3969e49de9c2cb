/*
 * Shows the user's wallet cash balance, fetched from the account endpoint with the user's token
 * and ucode on every resume, and opens the top-up screen from its button once a balance has
 * loaded.
 */
package com.raldeno.zhenhao.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.districtservice.bean.rep.MyWallet;

public class MyWalletActivity extends BaseActivity{
	private TextView vMoney;
	private Button btnIn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_wallet);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		vMoney = (TextView)findViewById(R.id.vMoney);
		btnIn = (Button)findViewById(R.id.btnIn);
	}

	@Override
	protected void initInstance() {
		
	}

	@Override
	protected void initData() {
		setCommonTitle("我的钱包");
	}

	@Override
	protected void initListener() {
		
	}
	@Override
	public void onResume() {
		// Fetching here re-reads the balance each time the screen returns to the front, including
		// after the top-up screen closes.
		getHttpAccount();
		super.onResume();
	}

	private void getHttpAccount() {
		requestParams.clear();
		requestParams.put("token",
				ZhenhaoApplication.getInstance().getSysUser().getToken());
		requestParams.put("ucode",
				ZhenhaoApplication.getInstance().getSysUser().getUcode());
		raldenoAsyncTask.excutePosetRequest(
				ServerUrlConstant.ACCOUNT_SELECTACCOUNT.getMethod(),
				requestParams, new RaldenoAsyncTask.ResultHandler() {

					@Override
					public void callBackForServerSuccess(String resultString) {
						MyWallet info = JsonUtility.fromJson(resultString, MyWallet.class);
						// Only success is handled here, and failures are left to the base
						// ResultHandler.
						setViewRefrsh(info);
					}
				});
	}
	protected void setViewRefrsh(MyWallet info) {
		String price = CommonUtil.formatMoney(info.getInfo().getCash());
		vMoney.setText(price);
		//充值金额
		btnIn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(MyWalletActivity.this,MywalletqrzfActivity.class);
				startActivity(intent);
			}
		});
	}
}
