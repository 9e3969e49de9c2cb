/*
 * Base for list adapters that show a one-line notice when they have no data. Subclasses return
 * VIEWTYPE_EMPTY from getCount and hand back getEmptyView for that row. The notice text keeps its
 * default unless setEmptyString changes it.
 */
package com.raldeno.zhenhao.base.adapt;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**********************************类说明********************************
 * 类名： RaldenoAdapter 功能描述： 列表适配器的基类；没有数据时 getCount 返回 VIEWTYPE_EMPTY，
 * 由 getEmptyView 显示一行提示
 * *****************************************************************
 */
public abstract class RaldenoAdapter extends BaseAdapter {

	/** 没有数据时显示的行数：一行提示 */
	public static final int VIEWTYPE_EMPTY = 1;
	protected Context mContext;
	private String emptyString = "暂无数据";

	public RaldenoAdapter(Context context) {
		mContext = context;
	}

	public void setEmptyString(String emptyString) {
		this.emptyString = emptyString;
	}

	public View getEmptyView(ViewGroup parent) {
		TextView tv = new TextView(mContext);
		tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		tv.setGravity(Gravity.CENTER);
		// Padding is in pixels, 40 above and below, and a new TextView is created on each call.
		tv.setPadding(0, 40, 0, 40);
		tv.setText(emptyString);
		return tv;
	}
}
