/*
 * Picker list of Fangjian entries: each row shows the entry's name. Tapping one stores the whole
 * Fangjian object, as a Serializable under "fangjian", in the result intent, sets RESULT_OK and
 * finishes the hosting activity. Rows reuse a tag-keyed view holder and fall back to the base
 * class's empty view.
 */
package com.raldeno.zhenhao.districtservice.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.adapt.RaldenoAdapter;
import com.raldeno.zhenhao.districtservice.bean.Fangjian;

import java.util.ArrayList;

public class DSfangjianAdapter extends RaldenoAdapter {
	private ArrayList<Fangjian> list;
	private LayoutInflater inflater;
	private Activity activity;

	/**
	 * This constructor leaves list, inflater and activity unset; getView and the tap handler rely
	 * on the two-argument constructor.
	 */
	public DSfangjianAdapter(Context mContext) {
		super(mContext);

	}

	public DSfangjianAdapter(Activity activity, ArrayList<Fangjian> lisBean) {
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
		return list.size() > 0 ? list.size() : VIEWTYPE_EMPTY;
	}

	@Override
	public Fangjian getItem(int position) {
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
					Intent intent = new Intent();
					Bundle parm = new Bundle();
					// putSerializable requires Fangjian to be Serializable; the receiving activity
					// reads the entry back from the result extras with the same "fangjian" key.
					parm.putSerializable("fangjian", getItem(position));
					intent.putExtras(parm);
					// The intent goes back through setResult to the activity that started this
					// one; no activity is launched here.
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
