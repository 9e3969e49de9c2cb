/*
 * Shows six utility-payment tiles for the user to pick from. initView binds them from the
 * activity_dsshjf layout, and initListener wires each one. The property tile opens
 * DSwyjiaofeiActivity with category "0". The water, electricity, gas, cable and broadband tiles
 * only show a not-yet-available toast.
 */
package com.raldeno.zhenhao.districtservice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.ToastUtil;

public class DSShjfActivity extends BaseActivity {

	/**
	 * 物业
	 */
	private TextView txt_wuye;
	
	/**
	 * 供水
	 */
	private TextView txt_gongshui;
	
	/**
	 * 供电
	 */
	private TextView txt_gongdian;
	
	/**
	 * 供气
	 */
	private TextView txt_gongqi;
	
	/**
	 * 有线电视
	 */
	private TextView txt_youxiandianshi;
	
	/**
	 * 宽带
	 */
	private TextView txt_kuandai;
	
	/**
	 * Created once in initListener and reused by every tap on the property tile, so extras put on
	 * it stay on it between launches.
	 */
	private Intent intent = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_dsshjf);
		super.onCreate(savedInstanceState);
		setCommonTitle("生活缴费");
	}
	
	
	@Override
	protected void initView() {
		// These lookups rely on setContentView having run in onCreate; a null here would make the
		// matching setOnClickListener call in initListener throw.
		txt_wuye=(TextView)findViewById(R.id.txt_wuye);
		txt_gongshui=(TextView)findViewById(R.id.txt_gongshui);
		txt_gongdian=(TextView)findViewById(R.id.txt_gongdian);
		txt_gongqi=(TextView)findViewById(R.id.txt_gongqi);
		txt_youxiandianshi=(TextView)findViewById(R.id.txt_youxiandianshi);
		txt_kuandai=(TextView)findViewById(R.id.txt_kuandai);
	}

	@Override
	protected void initInstance() {
		
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initListener() {
		intent=new Intent(DSShjfActivity.this, DSwyjiaofeiActivity.class);
		txt_wuye.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// putExtra overwrites the same key on the shared Intent, so every launch carries
				// category "0".
				intent.putExtra("jiaofeicategory", "0");
		        startActivity(intent);
			}
		});
		
		txt_gongshui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This handler and the four below show the same placeholder toast and start
				// nothing.
				ToastUtil.showToast(DSShjfActivity.this, "尊敬的用户，该功能暂未开放，敬请期待!");
			}
		});
		
		txt_gongdian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtil.showToast(DSShjfActivity.this, "尊敬的用户，该功能暂未开放，敬请期待!");
			}
		});
		
		txt_gongqi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtil.showToast(DSShjfActivity.this, "尊敬的用户，该功能暂未开放，敬请期待!");
			}
		});
		
		txt_youxiandianshi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtil.showToast(DSShjfActivity.this, "尊敬的用户，该功能暂未开放，敬请期待!");
			}
		});
		txt_kuandai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtil.showToast(DSShjfActivity.this, "尊敬的用户，该功能暂未开放，敬请期待!");
			}
		});
	}
	

}
