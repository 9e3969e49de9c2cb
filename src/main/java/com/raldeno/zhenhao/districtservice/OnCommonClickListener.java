/*
 * Reports clicks inside a list row by position, with or without the view.
 */
package com.raldeno.zhenhao.districtservice;

import android.view.View;

/**
 * 列表中单个控件的点击监听
 */
public interface OnCommonClickListener {
	void onClick(View view, int position);

	void onClick(int position);
}
