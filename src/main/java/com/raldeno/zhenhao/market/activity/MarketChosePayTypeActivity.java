package com.raldeno.zhenhao.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.market.base.BaseActivity;
import com.raldeno.zhenhao.marketdistribution.bean.YuePayRep;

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
	private ImageView mYinhangkaImg;
	private ImageView mZhifubaoImg;
	private ImageView mWeixinImg;
	private ImageView mYueImg;
	private Button mOkBtn;

	// 选择的支付方式
	private int selectIndex;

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
		mYinhangkaImg = (ImageView) findViewById(R.id.img_qrzf_yinhangka);
		mZhifubaoImg = (ImageView) findViewById(R.id.img_qrzf_zhifubao);
		mWeixinImg = (ImageView) findViewById(R.id.img_qrzf_weixin);
		mYueImg = (ImageView) findViewById(R.id.img_qrzf_yuezhifu);
		mOkBtn = (Button) findViewById(R.id.btn_qrzf_queren);
	}

	@Override
	protected void initInstance() {
		orderId = getIntent().getStringExtra("orderId");
		totalAmount = CommonUtil.formatMoneyString(getIntent().getStringExtra("totalAmount"));
	}

	@Override
	protected void initData() {
		mNameTxt.setText("订单名称：" + getIntent().getStringExtra("orderName"));
		mPriceTxt.setText("支付金额：￥" + totalAmount);
		// 支付方式默认选择第一项
		setSelect(0);
	}

	@Override
	protected void initListener() {
		mYinhangkaImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setSelect(0);
			}
		});

		mZhifubaoImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setSelect(1);
			}
		});

		mWeixinImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setSelect(2);
			}
		});

		mYueImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setSelect(3);
			}
		});

		mOkBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (selectIndex == 3) {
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
		params.put("userCode", ZhenhaoApplication.getInstance().getSysUser()
				.getUcode());
		params.put("orderCode", orderId);
		params.put("style", "0");
		params.put("money", totalAmount);
		raldenoAsyncTask.excutePosetRequest(
				ServerUrlConstant.ACCOUNT_YUEPAY.getMethod(), params,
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

	/**
	 * 从订单列表来的返回 267 刷新列表，从订单详情来的返回 270 刷新详情，下单后来的进入下单成功页面
	 */
	private void paySuccess() {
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

	public void setSelect(int i) {
		selectIndex = i;
		mYinhangkaImg.setBackgroundResource(i == 0 ? R.drawable.xz_gray : R.drawable.xz_gray_nomal);
		mZhifubaoImg.setBackgroundResource(i == 1 ? R.drawable.xz_gray : R.drawable.xz_gray_nomal);
		mWeixinImg.setBackgroundResource(i == 2 ? R.drawable.xz_gray : R.drawable.xz_gray_nomal);
		mYueImg.setBackgroundResource(i == 3 ? R.drawable.xz_gray : R.drawable.xz_gray_nomal);
	}
}
