/*
 * List adapter that shows each city name from a list of AreaBean, one text row per entry. Recycled
 * rows are reused through a ViewHolder kept in the row's tag. Each city's code is stored as the
 * text view's tag, so a click handler can read it from the row without going back to the list.
 */
package com.raldeno.zhenhao.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.adapt.RaldenoAdapter;
import com.raldeno.zhenhao.base.response.AreaBean;

import java.util.ArrayList;

/**
 * 城市列表适配器
 * 
 */
public class AreaAdapter extends RaldenoAdapter {

	/** 城市 */
	private ArrayList<AreaBean> mAreas;

	public AreaAdapter(Context tContext, ArrayList<AreaBean> tAreas) {
		super(tContext);
		mAreas = tAreas;
	}

	@Override
	public int getCount() {
		return mAreas.size();
	}

	@Override
	public Object getItem(int position) {
		return mAreas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates only when no recycled row is offered. Inflating with a null parent ignores the
		// root layout params declared in item_login_area.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_login_area, null);
			holder.txt_area_name = (TextView) convertView.findViewById(R.id.txt_area_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txt_area_name.setText(mAreas.get(position).getUname());
		// Set on every bind, since a recycled row still carries the previous city's code.
		holder.txt_area_name.setTag(mAreas.get(position).getUcode());

		return convertView;
	}

	private class ViewHolder {
		/**
		 * 城市名称
		 */
		TextView txt_area_name;
	}
}
