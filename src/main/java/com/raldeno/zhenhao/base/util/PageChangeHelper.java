/*
 * Forwards ViewPager page events to a PageChage callback and starts pager fragments on demand.
 * Either setup method stores the pager and a fragment list whose indexes must match page
 * positions, then installs one listener. setUnDerPager installs it on an UnderlinePageIndicator
 * bound to the pager, and setViewPager installs it on the pager directly. On entering the settling
 * state, the listener calls onStart on the fragment at the current item, which is what lets a
 * BaseVFragment build on its second start, and then notifies pageScrollStateChange.
 */
package com.raldeno.zhenhao.base.util;

import android.support.v4.view.ViewPager;

import com.raldeno.zhenhao.base.ui.BaseFragmentActivity;
import com.raldeno.zhenhao.base.ui.BaseVFragment;
import com.raldeno.zhenhao.view.vpindicator.UnderlinePageIndicator;

import java.util.ArrayList;

public class PageChangeHelper {
	private ViewPager vPager;
	private BaseFragmentActivity bfActivity;
	private ArrayList<BaseVFragment> lisFragment;

	private UnderlinePageIndicator unLine;

	public PageChangeHelper(BaseFragmentActivity bfActivity) {
		this.bfActivity = bfActivity;
	}

	/**
	 * The indicator takes the pager first, so that it can listen to it and pass events on to the
	 * listener set here.
	 */
	public void setUnDerPager(ViewPager viewPager,UnderlinePageIndicator unLine,ArrayList<BaseVFragment> lsf,final PageChage pChange){
		this.unLine = unLine;
		vPager = viewPager;
		lisFragment = lsf;
		this.unLine.setViewPager(vPager);
		this.unLine.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				pChange.pageSelected(position);
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				pChange.pageScrolled(position, positionOffset, positionOffsetPixels);
			}
			@Override
			public void onPageScrollStateChanged(int state) {
				// Only settling is handled; the idle and dragging states reach no callback at all.
				if (state == vPager.SCROLL_STATE_SETTLING) {
					int page =vPager.getCurrentItem();
					// lisFragment must hold an entry for every page position; a shorter list
					// throws IndexOutOfBoundsException here, and null entries are skipped.
					BaseVFragment bf =lisFragment.get(page);
					if(bf!=null){
						bf.onStart();
					}
					pChange.pageScrollStateChange(page,state);
				}
			}
		});
	}
	/**
	 * Same listener as setUnDerPager, installed straight on the pager for layouts that have no
	 * indicator.
	 */
	public void setViewPager(ViewPager viewPager,ArrayList<BaseVFragment> lsf,final PageChage pChange) {
		vPager = viewPager;
		lisFragment = lsf;
		vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				pChange.pageSelected(position);
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				pChange.pageScrolled(position, positionOffset, positionOffsetPixels);
			}
			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == vPager.SCROLL_STATE_SETTLING) {
					int page =vPager.getCurrentItem();
					BaseVFragment bf =lisFragment.get(page);
					if(bf!=null){
						bf.onStart();
					}
					pChange.pageScrollStateChange(page,state);
				}
			}
		});
	}

	/**
	 * Callback for page events: pageSelected and pageScrolled default to doing nothing, while
	 * pageScrollStateChange must be implemented and only ever receives the settling state.
	 */
	public static abstract class PageChage {
		public void pageSelected(int position) {
		};

		public void pageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		};

		public abstract void pageScrollStateChange(int position, int state);
	}

}
