/*
 * Picker of JiaofeiDanwei entries: each row shows a name. A tap returns the chosen entry, stored
 * as a Serializable under "danwei", to the calling activity with result code 100, then finishes
 * it. A null list passed in is replaced by an empty ArrayList. Rows are inflated against the
 * parent without being attached to it.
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
import com.raldeno.zhenhao.districtservice.activity.DSjiaofeiActivity;
import com.raldeno.zhenhao.districtservice.bean.JiaofeiDanwei;

import java.util.ArrayList;
import java.util.List;

public class DSjiaofeidanweiAdapter extends RaldenoAdapter {
	/**
	 * Static, so all instances share it; each constructor call overwrites it with an inflater from
	 * its own context.
	 */
	private static LayoutInflater inflater;
	private List<JiaofeiDanwei> list;
	private Activity activity;

	/**
	 * 适配器构造函数
	 * 
	 * @param context
	 */
	public DSjiaofeidanweiAdapter(Activity context, List<JiaofeiDanwei> list) {
		super(context);
		// Substituting an empty list means getCount and getItem always have a list to read in this
		// class.
		this.list = list == null ? new ArrayList<JiaofeiDanwei>() : list;
		activity = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * 适配器获取的数据数量
	 */
	@Override
	public int getCount() {
		return list.size() > 0 ? list.size() : VIEWTYPE_EMPTY;
	}

	/**
	 * 数据集是否为空
	 */
	@Override
	public boolean isEmpty() {
		return list == null || (list != null && list.isEmpty());
	}

	/**
	 * 获取列表项上的对象
	 */
	@Override
	public JiaofeiDanwei getItem(int position) {
		// No null check is needed because the constructor never stores null.
		return list.get(position);
	}

	/**
	 * 获取列表项的ID
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取视图
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (isEmpty()) {
			view = getEmptyView(parent);
		} else {
			ViewHolder holder;
			// Tests convertView and then reads the holder from view, which is the same object at
			// this point.
			if (convertView != null && convertView.getTag(R.id.VIEWTYPE_NORMAL) != null) {
				holder = (ViewHolder) view.getTag(R.id.VIEWTYPE_NORMAL);
			} else {
				// Passing the parent with false lets the row's layout params be resolved against
				// the parent while the list view itself attaches the row.
				view = inflater.inflate(R.layout.item_dsjiaofeidanwei_list, parent, false);
				holder = new ViewHolder();
				holder.name = (TextView) view.findViewById(R.id.txt_name);
				view.setTag(R.id.VIEWTYPE_NORMAL, holder);
			}

			holder.name.setText(getItem(position).getUname());

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					JiaofeiDanwei danwei = getItem(position);
					bundle.putSerializable("danwei", danwei);
					// DSjiaofeiActivity is named on the intent, but the intent only goes to
					// setResult, so nothing is launched.
					Intent intent = new Intent(activity, DSjiaofeiActivity.class);
					intent.putExtras(bundle);
					// The caller receives 100 as the result code, not RESULT_OK.
					activity.setResult(100, intent);
					activity.finish();

				}
			});
		}
		return view;
	}

	static class ViewHolder {
		public TextView name;
	}
}
