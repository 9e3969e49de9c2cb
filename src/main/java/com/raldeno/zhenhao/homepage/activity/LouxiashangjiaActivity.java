/*
 * Shows a menu of four images, each opening another screen when tapped. Two of them open
 * MDpeisongActivity with different extras, so that one screen serves both "超市配送" with category "0"
 * and "果蔬配送" with category "1". The other two open HKHomePageActivity and ETfenleiActivity with no
 * extras.
 */
package com.raldeno.zhenhao.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.entertainment.activity.ETfenleiActivity;
import com.raldeno.zhenhao.housekeeping.activity.HKHomePageActivity;
import com.raldeno.zhenhao.marketdistribution.activity.MDpeisongActivity;

public class LouxiashangjiaActivity extends BaseActivity {
	private View viWholeView;
	private ImageView img_bmjz,img_xxyl,img_market,img_gsps;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView looks up the four images in this layout, so the layout must be set first.
		setContentView(R.layout.activity_homepage_lxsj);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initView() {
		img_bmjz = (ImageView) findViewById(R.id.img_bmjz);
		img_xxyl = (ImageView) findViewById(R.id.img_xxyl);
		img_market = (ImageView) findViewById(R.id.img_market);
		img_gsps = (ImageView) findViewById(R.id.img_gsps);
	}

	@Override
	protected void initInstance() {
		
	}
		

	@Override
	protected void initData() {
		setCommonTitle("楼下商家");
	}
	
	/**
	 * initView must have run first, since each listener is attached to an image field that
	 * initView fills and that would otherwise be null.
	 */
	@Override
	protected void initListener() {
		
		img_bmjz.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LouxiashangjiaActivity.this, HKHomePageActivity.class);
				startActivity(intent);
			}
		});
		
		img_market.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LouxiashangjiaActivity.this,MDpeisongActivity.class);
				intent.putExtra("uname", "超市配送");
				// category is put as the String "0", not as an int, so a reader calling
				// getIntExtra would get its default value instead.
				intent.putExtra("category", "0");
				startActivity(intent);
			}
		});
		
		img_gsps.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LouxiashangjiaActivity.this,MDpeisongActivity.class);
				intent.putExtra("uname", "果蔬配送");
				intent.putExtra("category", "1");
				startActivity(intent);
			}
		});
		
		img_xxyl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LouxiashangjiaActivity.this,ETfenleiActivity.class);
				startActivity(intent);
			}
		});
	}

	
}
