/*
 * Draws one filled bar, one page slot wide, across the padded width of the view, at the pager's
 * current page plus its scroll fraction, and can fade that bar out once scrolling stops.
 * setViewPager makes this view the pager's listener. Each pager callback updates mCurrentPage and
 * mPositionOffset, redraws, and then passes the call on to the optional listener set through
 * setOnPageChangeListener. The fade is a Runnable that reposts itself and lowers the paint alpha
 * one step at a time; any scroll cancels it and restores full alpha.
 */
package com.raldeno.zhenhao.view.vpindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.raldeno.zhenhao.R;

/**
 * ViewPager的下划线指示器：在当前页的位置画一条线，随翻页滑动
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {
	/**
	 * Wait before fading, milliseconds between fade frames, and alpha lost per frame. Starting
	 * from 255, ten steps reach 5 and the eleventh clamps to 0, so the fade runs 11 frames, about
	 * 330 ms, after the 300 ms wait.
	 */
	private static final int FADE_DELAY = 300;
	private static final int FADE_FRAME = 30;
	private static final int FADE_STEP = 25;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean mFades = true;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mScrollState;
	private int mCurrentPage;
	private float mPositionOffset;

	private final Runnable mFadeRunnable = new Runnable() {
		@Override
		public void run() {
			// Clamped at 0, so alpha never goes negative; the chain stops reposting once it
			// reaches 0.
			int alpha = Math.max(mPaint.getAlpha() - FADE_STEP, 0);
			mPaint.setAlpha(alpha);
			invalidate();
			if (alpha > 0) {
				postDelayed(this, FADE_FRAME);
			}
		}
	};

	public UnderlinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(getResources().getColor(R.color.common_orange));
	}

	public void setFades(boolean fades) {
		mFades = fades;
		// Cancelled first so only one fade chain is ever pending.
		removeCallbacks(mFadeRunnable);
		mPaint.setAlpha(0xFF);
		if (fades) {
			postDelayed(mFadeRunnable, FADE_DELAY);
		}
		invalidate();
	}

	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
		// Replaces any listener already on the pager; other code that needs page events must
		// register through setOnPageChangeListener so the calls are passed on.
		mViewPager.setOnPageChangeListener(this);
		mCurrentPage = viewPager.getCurrentItem();
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mViewPager == null || mViewPager.getAdapter() == null) {
			return;
		}
		int count = mViewPager.getAdapter().getCount();
		// Returning here also avoids dividing by a zero page count.
		if (count == 0) {
			return;
		}
		// Example: 300 px wide, no padding, 3 pages gives pageWidth 100; page 1 at offset 0.5 puts
		// left at 150, so the bar spans 150 to 250.
		float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
		float left = getPaddingLeft() + pageWidth * (mCurrentPage + mPositionOffset);
		canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), mPaint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		mCurrentPage = position;
		mPositionOffset = positionOffset;
		if (mFades) {
			removeCallbacks(mFadeRunnable);
			mPaint.setAlpha(0xFF);
			// An offset of 0 pixels means the pager rests exactly on a page, and only then is the
			// fade scheduled.
			if (positionOffsetPixels == 0) {
				postDelayed(mFadeRunnable, FADE_DELAY);
			}
		}
		invalidate();
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// While a drag or settle is in progress, onPageScrolled already tracks the position. Only
		// an idle selection, such as setCurrentItem without scrolling, jumps the bar here.
		if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
			mCurrentPage = position;
			mPositionOffset = 0;
			invalidate();
		}
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Stored so that onPageSelected can tell whether a scroll is in progress.
		mScrollState = state;
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
