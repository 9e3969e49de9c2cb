/*
 * Banner built in code: a full-size ViewPager with a horizontal row of dot ImageViews along the
 * bottom. setPages installs the adapter and, if indicator images were chosen earlier, rebuilds the
 * dots. setPageIndicator creates one dot per page, and a page-change listener swaps the selected
 * image. startTurning posts a repeating task on a Handler that moves one page forward each
 * interval, wrapping after the last, until stopTurning removes it.
 */
package com.raldeno.zhenhao.housekeeping.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager加底部的圆点指示器，可定时自动翻页
 */
public class ConvenientBanner<T> extends RelativeLayout {
	private ViewPager viewPager;
	private LinearLayout loPageTurningPoint;
	private ArrayList<ImageView> mPointViews = new ArrayList<ImageView>();
	/**
	 * Index 0 is the unselected dot image and index 1 the selected one. The listener only reads it
	 * while dots exist, and dots only exist after setPageIndicator has stored it.
	 */
	private int[] page_indicatorId;
	/**
	 * Delay in milliseconds between automatic page turns, used both for the first post and for
	 * every repost.
	 */
	private long autoTurningTime;
	private Handler timeHandler = new Handler();

	private Runnable adSwitchTask = new Runnable() {
		@Override
		public void run() {
			// The count is read again on each run, so a newly set adapter is picked up. With no
			// adapter or zero pages the move is skipped, but the task still reschedules.
			int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
			if (count > 0) {
				// Modulo wraps to the start: with 3 pages, item 2 moves to (2+1)%3 = 0.
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
			}
			// Reposting itself keeps the cycle going until a removeCallbacks in stopTurning or
			// startTurning.
			timeHandler.postDelayed(this, autoTurningTime);
		}
	};

	public ConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		loPageTurningPoint = new LinearLayout(context);
		loPageTurningPoint.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams pointParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pointParams.addRule(ALIGN_PARENT_BOTTOM);
		// LayoutParams margins are in pixels, so this gap differs in size across screen densities.
		pointParams.bottomMargin = 10;
		addView(loPageTurningPoint, pointParams);

		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < mPointViews.size(); i++) {
					// Every dot is reset on each selection, so exactly one shows the selected
					// image.
					mPointViews.get(i).setImageResource(i == position ? page_indicatorId[1] : page_indicatorId[0]);
				}
			}
		});
	}

	public ConvenientBanner setPages(CBViewHolderCreator<? extends CBPageAdapter.Holder<T>> holderCreator, List<T> datas) {
		viewPager.setAdapter(new CBPageAdapter<T>(holderCreator, datas));
		// The dots depend on the page count, so a new adapter needs the dot row rebuilt with the
		// images already chosen.
		if (page_indicatorId != null) {
			setPageIndicator(page_indicatorId);
		}
		return this;
	}

	/**
	 * @param page_indicatorId 未选中与选中时圆点的图片
	 */
	public ConvenientBanner setPageIndicator(int[] page_indicatorId) {
		this.page_indicatorId = page_indicatorId;
		// Old dots are dropped first. Calling this before setPages gives an empty row, since the
		// count is 0 without an adapter, but setPages rebuilds it later.
		loPageTurningPoint.removeAllViews();
		mPointViews.clear();
		int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			ImageView pointView = new ImageView(getContext());
			pointView.setPadding(5, 0, 5, 0);
			// Marks the current item so the dots stay correct when rebuilt after paging has moved.
			pointView.setImageResource(i == viewPager.getCurrentItem() ? page_indicatorId[1] : page_indicatorId[0]);
			mPointViews.add(pointView);
			loPageTurningPoint.addView(pointView);
		}
		return this;
	}

	public void setPageIndicatorAlign(PageIndicatorAlign align) {
		LayoutParams pointParams = (LayoutParams) loPageTurningPoint.getLayoutParams();
		// addRule adds to the rules already on the params, so ALIGN_PARENT_BOTTOM is kept
		// alongside the new alignment.
		pointParams.addRule(align.rule);
		loPageTurningPoint.setLayoutParams(pointParams);
	}

	public void startTurning(long autoTurningTime) {
		this.autoTurningTime = autoTurningTime;
		// Removing any pending task first keeps repeated starts from running several timers at
		// once.
		timeHandler.removeCallbacks(adSwitchTask);
		timeHandler.postDelayed(adSwitchTask, autoTurningTime);
	}

	public void stopTurning() {
		timeHandler.removeCallbacks(adSwitchTask);
	}

	public enum PageIndicatorAlign {
		CENTER_HORIZONTAL(RelativeLayout.CENTER_HORIZONTAL);

		private final int rule;

		PageIndicatorAlign(int rule) {
			this.rule = rule;
		}
	}
}
