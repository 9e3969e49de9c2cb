/*
 * Shows Loudong entries as rows holding only a name and acts as a picker: tapping a row hands that
 * entry's code and name back to the hosting activity as an OK result and closes it. Rows reuse a
 * view holder stored under the R.id.VIEWTYPE_NORMAL tag, and an empty list falls back to the base
 * class's empty view.
 */
package com.raldeno.zhenhao.districtservice.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.adapt.RaldenoAdapter;
import com.raldeno.zhenhao.districtservice.activity.DSwyjiaofeiActivity;
import com.raldeno.zhenhao.districtservice.bean.Loudong;

import java.util.ArrayList;

public class DSLoudongAdapter extends RaldenoAdapter {
	private ArrayList<Loudong> list;
	private LayoutInflater inflater;
	private Activity activity;

	public DSLoudongAdapter(Context mContext) {
		super(mContext);

	}

	/**
	 * The list is kept by reference, so later changes the caller makes to it are seen by this
	 * adapter.
	 */
	public DSLoudongAdapter(Activity activity, ArrayList<Loudong> listBean) {
		super(activity);
		this.activity = activity;
		this.list = listBean;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public boolean isEmpty() {
		return list == null || (list != null && list.isEmpty());
	}

	@Override
	public int getCount() {
		// An empty list reports VIEWTYPE_EMPTY instead of zero, and getView answers any such row
		// with the empty view.
		return list.size() > 0 ? list.size() : VIEWTYPE_EMPTY;
	}

	@Override
	public Loudong getItem(int position) {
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
			// A recycled view is reused only if it carries a holder under this tag; any other view
			// is replaced by a freshly inflated row.
			if (v != null && v.getTag(R.id.VIEWTYPE_NORMAL) != null) {
				vh = (ViewHolder) v.getTag(R.id.VIEWTYPE_NORMAL);
			} else {
				v = inflater.inflate(R.layout.item_dsfangjian_list, null);
				vh = new ViewHolder();
				vh.txt_name = (TextView) v.findViewById(R.id.txt_name);
				v.setTag(R.id.VIEWTYPE_NORMAL, vh);
			}
			vh.txt_name.setText(getItem(position).getUname());

			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity, DSwyjiaofeiActivity.class);
					intent.putExtra("uCode", getItem(position).getUcode());
					intent.putExtra("uName", getItem(position).getUname());
					// The intent names DSwyjiaofeiActivity but only carries the "uCode" and
					// "uName" extras back through setResult; nothing is started here.
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();

				}
			});

		}
		return v;
	}

	class ViewHolder {
		TextView txt_name;
	}
}
