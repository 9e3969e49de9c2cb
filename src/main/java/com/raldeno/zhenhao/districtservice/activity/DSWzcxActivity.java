/*
 * Shows a fixed list of ten items built on the device, with no server request, using the same
 * adapter as the notice list. Pulling is disabled in initView, so the list is never reloaded.
 */
package com.raldeno.zhenhao.districtservice.activity;

import android.content.Intent;
import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.districtservice.adapter.DSWuyeAdapter;
import com.raldeno.zhenhao.districtservice.bean.WuyeBean;

import java.util.ArrayList;

public class DSWzcxActivity extends BaseActivity{
	private Intent intent = null;
	private PullToRefreshListView pullRLvi_wuye;
	private DSWuyeAdapter adapter;
	private ArrayList<WuyeBean> list;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_common_pullref_list);
		super.onCreate(savedInstanceState);
		setCommonTitle("物业通知");
	}

	@Override
	protected void initView() {
		pullRLvi_wuye = (PullToRefreshListView) findViewById(R.id.pullRLvi_wuye);
		pullRLvi_wuye.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	@Override
	protected void initInstance() {
	}

	@Override
	protected void initData() {
		list = new ArrayList<WuyeBean>();
		// Items are numbered 0 to 9 in their title and content, and each gets the current time
		// formatted as year-month-day hour:minute:second.
		for (int i = 0; i < 10; i++) {
			WuyeBean danwei = new WuyeBean();
			danwei.setTitle("测试标题" + i);
			danwei.setRcdtime(CommonUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
			danwei.setContent("测试内容测试内容测试内容测试内容测试内容测试内容测试内容测试内容测试内容" + i);
			list.add(danwei);
		}
		// The adapter is created only after the list is filled, then attached and notified.
		adapter = new DSWuyeAdapter(this, list);
		pullRLvi_wuye.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	@Override
	protected void initListener() {
	}
	
}
