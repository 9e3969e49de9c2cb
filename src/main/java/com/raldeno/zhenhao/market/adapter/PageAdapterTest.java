/*
 * PagerAdapter over a fixed list of prebuilt views. Pages are added to and removed from the
 * container but never recreated, and each view is its own key object.
 */
package com.raldeno.zhenhao.market.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 视图列表的 ViewPager adapter（我的订单各状态页、引导页）
 */
public class PageAdapterTest extends PagerAdapter {
	private ArrayList<View> viewList;

	public PageAdapterTest(ArrayList<View> viewList) {
		this.viewList = viewList;
	}

	@Override
	public int getCount() {
		return viewList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(viewList.get(position));
		return viewList.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes by position rather than by the passed object; both refer to the same view as
		// long as the list is not changed while attached.
		container.removeView(viewList.get(position));
	}
}
