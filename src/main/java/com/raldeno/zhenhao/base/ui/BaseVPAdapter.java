/*
 * Feeds a ViewPager from the fragment list given to the constructor, one page per entry in list
 * order.
 */
package com.raldeno.zhenhao.base.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**********************************类说明********************************
 * 类名： BaseVPAdapter 功能描述： ViewPager 中按顺序显示一组 Fragment
 * *****************************************************************
 */
public class BaseVPAdapter extends FragmentPagerAdapter {

	/**
	 * The list is kept by reference, so later changes to it change the pages. A position outside
	 * it throws from get.
	 */
	private final ArrayList<? extends Fragment> fragments;

	public BaseVPAdapter(FragmentManager fm, ArrayList<? extends Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
