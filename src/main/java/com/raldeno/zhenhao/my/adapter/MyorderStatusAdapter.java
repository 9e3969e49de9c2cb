/*
 * Shows an order's status history as list rows, one MDorderStatus per row with its status, message
 * and record time. When the list is null or empty, it falls back to the base adapter's empty view.
 */
package com.raldeno.zhenhao.my.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.adapt.RaldenoAdapter;
import com.raldeno.zhenhao.my.bean.MDorderStatus;

import java.util.ArrayList;

public class MyorderStatusAdapter extends RaldenoAdapter {
	private LayoutInflater inflater;
	private Activity activity;
	private ArrayList<MDorderStatus> list;

	public MyorderStatusAdapter(Activity activity,
			ArrayList<MDorderStatus> lisBean) {
		super(activity);
		this.activity = activity;
		this.list = lisBean;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public boolean isEmpty() {
		return list == null
				|| (list != null && (list.isEmpty()) ? true : false);
	}

	final class ViewHolder {
		ImageView img_logo;// ListView图片
		TextView txt_name;
		TextView txt_memo;
		TextView txt_date;
	}

	@Override
	public int getCount() {
		// Tolerates a null list; a null or empty list reports VIEWTYPE_EMPTY rather than zero.
		return list != null && list.size() > 0 ? list.size() : VIEWTYPE_EMPTY;
	}

	@Override
	public MDorderStatus getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// Normal rows are built only when isEmpty is false, so getItem's null branch is never
		// reached below.
		if (isEmpty()) {
			v = getEmptyView(parent);
		} else {
			ViewHolder vh;
			// Only a recycled view holding a ViewHolder under VIEWTYPE_NORMAL is reused; any other
			// view is inflated anew from item_my_orderstatus_list.
			if (v == null || v.getTag(R.id.VIEWTYPE_NORMAL) == null) {
				v = inflater.inflate(R.layout.item_my_orderstatus_list, null);
				vh = new ViewHolder();
				vh.img_logo = (ImageView) v.findViewById(R.id.img_logo);
				vh.txt_name = (TextView) v.findViewById(R.id.txt_name);
				vh.txt_memo = (TextView) v.findViewById(R.id.txt_memo);
				vh.txt_date = (TextView) v.findViewById(R.id.txt_date);
				v.setTag(R.id.VIEWTYPE_NORMAL, vh);
			} else
				vh = (ViewHolder) v.getTag(R.id.VIEWTYPE_NORMAL);
			vh.txt_name.setText(getItem(position).getStatus());
			vh.txt_memo.setText(getItem(position).getMsg());
			vh.txt_date.setText(getItem(position).getRcdtime());
		}
		return v;
	}
}
