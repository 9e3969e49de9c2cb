/*
 * Shows a swipeable series of guide pages, one per entry in guideTexts, and leads from the last
 * page into city selection. initInstance creates the page list. initData inflates and fills one
 * page per text and hands the list to the pager. initListener then looks up the start button on
 * the last page, so it needs initData to have filled pageViews first; with an empty list that
 * lookup would have no page to read.
 */
package com.raldeno.zhenhao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.constant.ProjectConstant;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.login.activity.LocationCityActivity;
import com.raldeno.zhenhao.market.adapter.PageAdapterTest;

import java.util.ArrayList;

/**
 * 首次启动的引导页：左右滑动浏览，最后一页"立即体验"进入城市与小区的选择
 */
public class GuideActivity extends BaseActivity {
	// 引导页
	private ViewPager vp_guide;
	// 每页显示的文字
	private String[] guideTexts = { "邻里圈子\n认识身边的好邻居", "小区服务\n缴费、通知、报修一手掌握", "便民生活\n家政、配送、商城送到家" };
	private ArrayList<View> pageViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_guide);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		vp_guide = (ViewPager) findViewById(R.id.vp_guide);
	}

	@Override
	protected void initInstance() {
		pageViews = new ArrayList<View>();
	}

	@Override
	protected void initData() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		for (int i = 0; i < guideTexts.length; i++) {
			View page = inflater.inflate(R.layout.item_guide_page, null);
			((TextView) page.findViewById(R.id.txt_guide)).setText(guideTexts[i]);
			// 只有最后一页显示"立即体验"
			if (i == guideTexts.length - 1) {
				// With three texts this is index 2. On every other page the button keeps whatever
				// visibility the layout gives it.
				page.findViewById(R.id.btn_guide_start).setVisibility(View.VISIBLE);
			}
			pageViews.add(page);
		}
		vp_guide.setAdapter(new PageAdapterTest(pageViews));
	}

	@Override
	protected void initListener() {
		Button btn_guide_start = (Button) pageViews.get(pageViews.size() - 1).findViewById(R.id.btn_guide_start);
		btn_guide_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 选择城市，再选择小区，最后进入首页
				Intent intent = new Intent(mContext, LocationCityActivity.class);
				// Marks the start as coming from the guide, using the extra key and value from
				// ProjectConstant.
				intent.putExtra(ProjectConstant.INTENT_EXTRA_ACTIVITY_SKIP_TYPE, ProjectConstant.ACTIVITY_SKIP_TYPE_Guide);
				startActivity(intent);
				// Finishing takes the guide off the back stack, so pressing Back on the city
				// screen does not return here.
				finish();
			}
		});
	}
}
