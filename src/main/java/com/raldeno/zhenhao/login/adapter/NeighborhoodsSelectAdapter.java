/*
 * Feeds a list of neighborhood beans to a list view, inflating one row per item that shows the
 * neighborhood's name and address. Rows are recycled through a small holder kept in each row
 * view's tag, so the text views are looked up only when a row is first inflated. The name view's
 * tag is also set to the neighborhood's code on every bind.
 */
package com.raldeno.zhenhao.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.adapt.RaldenoAdapter;
import com.raldeno.zhenhao.base.response.NeighborhoodBean;

import java.util.ArrayList;

/**
 * 选择小区适配器
 * 
 */
public class NeighborhoodsSelectAdapter extends RaldenoAdapter {

	/** 上下文 */
	private Context mContext;
	/** 小区 */
	private ArrayList<NeighborhoodBean> mNeighborhoods;

	public NeighborhoodsSelectAdapter(Context tContext) {
		super(tContext);
		mContext = tContext;
	}

	public NeighborhoodsSelectAdapter(Context tContext, ArrayList<NeighborhoodBean> tNeighborhoods) {
		super(tContext);
		mNeighborhoods = tNeighborhoods;
		mContext = tContext;
	}

	@Override
	public int getCount() {
		return mNeighborhoods.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position itself rather than the bean, so a caller that needs the bean must
		// index its own copy of the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available: inflate the layout, cache its two
		// text views in a new holder and store the holder as the row's tag. Otherwise reuse the
		// holder already attached to the recycled row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_login_neighborhoods_select, null);
			holder.txt_neighborhood_name = (TextView) convertView.findViewById(R.id.txt_neighborhood_name);
			holder.txt_neighborhood_address = (TextView) convertView.findViewById(R.id.txt_neighborhood_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Binding runs on every call, recycled or not, so a reused row never keeps the previous
		// item's text or tag.
		holder.txt_neighborhood_name.setText(mNeighborhoods.get(position).getUname());
		// The name view's tag carries the neighborhood code alongside the visible name, and is
		// overwritten each time the row is rebound.
		holder.txt_neighborhood_name.setTag(mNeighborhoods.get(position).getUcode());
		holder.txt_neighborhood_address.setText(mNeighborhoods.get(position).getAddr());

		return convertView;
	}

	private class ViewHolder {
		/**
		 * 小区名称
		 */
		TextView txt_neighborhood_name;
		/**
		 * 小区地址
		 */
		TextView txt_neighborhood_address;

	}
}
