/*
 * Generic BaseAdapter over one list and one row layout. getView asks ViewHolder.get for a row, new
 * or recycled, passes it with the item and position to the subclass's putData, and returns the
 * holder's view.
 */
package com.raldeno.zhenhao.market.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raldeno.zhenhao.market.common.ViewHolder;

import java.util.List;

/**
 * 通用列表 adapter，子类在 putData 中填充每一行
 */
public abstract class CommentAdapter<T> extends BaseAdapter {
	private List<T> mData;
	private int mLayoutId;

	public CommentAdapter(List<T> data, int layoutId) {
		this.mData = data;
		this.mLayoutId = layoutId;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(parent.getContext(), convertView, parent, mLayoutId);
		putData(holder, getItem(position), position);
		return holder.getConvertView();
	}

	/**
	 * Must set every view it uses on each call, because recycled rows still show the previous
	 * item's content.
	 */
	public abstract void putData(ViewHolder holder, T t, int position);
}
