/*
 * Order home menu with four tiles: the market tile opens MarketOrderActivity with a fresh intent,
 * while the other three open MyOrderListActivity through one shared intent, passing a category
 * code and a display name.
 */
package com.raldeno.zhenhao.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.market.activity.MarketOrderActivity;

public class MyorderHomepageActivity extends BaseActivity {

	Intent intent;

	private RelativeLayout rly_market, rly_shop, rly_hkservice, rly_et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_order);
		super.onCreate(savedInstanceState);
		this.setCommonTitle("我的订单");
	}

	@Override
	protected void initView() {
		rly_market = (RelativeLayout) findViewById(R.id.rly_market);
		rly_shop = (RelativeLayout) findViewById(R.id.rly_shop);
		rly_hkservice = (RelativeLayout) findViewById(R.id.rly_hkservice);
		rly_et = (RelativeLayout) findViewById(R.id.rly_et);
	}

	@Override
	protected void initInstance() {

	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initListener() {
		// Built once and reused by three tiles; each click overwrites "category" and "uname", so
		// the list receives the values of the tile just tapped, e.g. "2" for the rly_hkservice
		// tile.
		intent = new Intent(this, MyOrderListActivity.class);
		rly_market.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This local intent shadows the field, so market clicks never carry the list
				// extras.
				Intent intent = new Intent();
				intent.setClass(MyorderHomepageActivity.this,MarketOrderActivity.class);
				startActivity(intent);
			}
		});
		rly_shop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.putExtra("category", "1");
				intent.putExtra("uname", "超市果蔬");
				startActivity(intent);
			}
		});
		rly_hkservice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.putExtra("category", "2");
				intent.putExtra("uname", "便民家政");
				startActivity(intent);
			}
		});
		rly_et.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.putExtra("category", "3");
				intent.putExtra("uname", "休闲娱乐");
				startActivity(intent);
			}
		});
	}
}
