/*
 * Shows the collections menu, whose two rows open the goods collection screen and the shops
 * collection screen.
 */
package com.raldeno.zhenhao.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.ui.BaseActivity;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends BaseActivity {

	private TextView txt_comm_head_title;
	private RelativeLayout rLyt_my_collection_goods, rLyt_my_collection_shops;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_collection);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		txt_comm_head_title = (TextView) findViewById(R.id.txt_comm_head_title);
		rLyt_my_collection_goods = (RelativeLayout) findViewById(R.id.rLyt_my_collection_goods);
		rLyt_my_collection_shops = (RelativeLayout) findViewById(R.id.rLyt_my_collection_shops);
	}

	@Override
	protected void initInstance() {
	}

	@Override
	protected void initData() {
		txt_comm_head_title.setText("我的收藏");
	}

	@Override
	protected void initListener() {
		// Both rows reuse the inherited mIntent and change only its target class, so any extras
		// already on that intent are passed to either screen.
		rLyt_my_collection_goods.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mIntent.setClass(mContext, MyCollectionGoodsActivity.class);
				mContext.startActivity(mIntent);
			}
		});

		rLyt_my_collection_shops.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mIntent.setClass(mContext, MyCollectionShopsActivity.class);
				mContext.startActivity(mIntent);
			}
		});
	}

}
