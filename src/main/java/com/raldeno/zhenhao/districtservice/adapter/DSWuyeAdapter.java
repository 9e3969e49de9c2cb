/*
 * Lists WuyeBean entries showing title, record time, view count and description, and opens
 * DSWuyeDetailActivity for a tapped entry, passing its URL under the "url" extra. Row views are
 * reused through a holder stored under the R.id.VIEWTYPE_NORMAL tag, and an empty list is drawn
 * with the base class's empty view.
 */
package com.raldeno.zhenhao.districtservice.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.adapt.RaldenoAdapter;
import com.raldeno.zhenhao.districtservice.activity.DSWuyeDetailActivity;
import com.raldeno.zhenhao.districtservice.bean.WuyeBean;

import java.util.ArrayList;

public class DSWuyeAdapter extends RaldenoAdapter {
	private ArrayList<WuyeBean> list;
	private LayoutInflater inflater;
	private Activity activity;

	public DSWuyeAdapter(Activity activity, ArrayList<WuyeBean> lisBean) {
		super(activity);
		this.activity = activity;
		this.list = lisBean;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public boolean isEmpty() {
		return list == null || (list != null && list.isEmpty());
	}

	@Override
	public int getCount() {
		// With no items the count is VIEWTYPE_EMPTY rather than the size, and getView fills every
		// such row with the empty view.
		return list.size() > 0 ? list.size() : VIEWTYPE_EMPTY;
	}

	@Override
	public WuyeBean getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (isEmpty()) {
			v = getEmptyView(parent);
		} else {
			ViewHolder vh;
			// A recycled view is only reused when it already carries a holder under this tag;
			// otherwise a new row is inflated and tagged.
			if (v != null && v.getTag(R.id.VIEWTYPE_NORMAL) != null) {
				vh = (ViewHolder) v.getTag(R.id.VIEWTYPE_NORMAL);
			} else {
				v = inflater.inflate(R.layout.item_dswuye_list, null);
				vh = new ViewHolder();
				vh.txt_title = (TextView) v.findViewById(R.id.txt_title);
				vh.txt_time = (TextView) v.findViewById(R.id.txt_time);
				vh.txt_viewcount = (TextView) v.findViewById(R.id.txt_viewcount);
				vh.txt_content = (TextView) v.findViewById(R.id.txt_content);
				v.setTag(R.id.VIEWTYPE_NORMAL, vh);
			}
			vh.txt_title.setText(list.get(position).getTitle());
			vh.txt_time.setText(list.get(position).getRcdtime());
			// The view number is concatenated into the label, so a count of 12 is shown as
			// "浏览12次".
			vh.txt_viewcount.setText("浏览" + list.get(position).getViewNum() + "次");
			vh.txt_content.setText(list.get(position).getDescr());

			// A new listener is set on each bind because a recycled view must open the entry at
			// its current position, not the one it was first built for.
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("url", getItem(position).getUrl());
					intent.setClass(mContext, DSWuyeDetailActivity.class);
					// The detail screen is started from mContext, and this adapter receives no
					// result from it.
					mContext.startActivity(intent);
				}
			});

		}
		return v;
	}

	class ViewHolder {
		TextView txt_title;
		TextView txt_time;
		TextView txt_viewcount;
		TextView txt_content;
	}
}
