/*
 * Overrides only the height measurement; the width spec is passed through unchanged.
 */
package com.raldeno.zhenhao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在ScrollView中的ListView，显示全部条目，自身不滑动
 */
public class UnSlideListView extends ListView {

	public UnSlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in the top two bits, so the size must fit in 30 bits.
		// MAX_VALUE >> 2 = 536870911 is the largest usable value, and AT_MOST with it makes
		// ListView measure every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
