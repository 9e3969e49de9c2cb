/*
 * Reusable row holder for adapters: get inflates a new row tagged with a fresh holder or takes the
 * holder back from a recycled row's tag, and getView caches child views by id so each is looked up
 * once per row.
 */
package com.raldeno.zhenhao.market.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 通用的条目ViewHolder，按id缓存条目中的控件
 */
public class ViewHolder {
	private SparseArray<View> mViews;
	private View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		mViews = new SparseArray<View>();
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		}
		// convertView must have been produced by this class, since its tag is cast straight to
		// ViewHolder.
		return (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public void setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
	}

	/**
	 * The int tag goes on the child; viewId must not be the row's own id, or the holder tag that
	 * get reads would be overwritten.
	 */
	public void setOnClickListenerWidthTag(int viewId, View.OnClickListener listener, int tag) {
		View view = getView(viewId);
		view.setOnClickListener(listener);
		view.setTag(tag);
	}
}
