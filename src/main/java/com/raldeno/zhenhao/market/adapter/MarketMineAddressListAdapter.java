/*
 * Supplies rows for the user's receiver addresses: the name, the phone, the detailed address, a
 * marker shown only on the default address, and an edit button. The edit button opens
 * MarketMineAddressEditActivity with a title, a delete flag and the whole MallReceiver passed as a
 * Serializable extra. Unlike the goods adapters, getCount and getItem treat a null list as empty.
 */
package com.raldeno.zhenhao.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.market.activity.MarketMineAddressEditActivity;
import com.raldeno.zhenhao.market.common.MallReceiver;

import java.io.Serializable;
import java.util.List;

public class MarketMineAddressListAdapter extends BaseAdapter {

	private List<MallReceiver> lisBean;
	private Context activity;
	ViewHolder holder;

	public MarketMineAddressListAdapter(Context context,
			List<MallReceiver> lisBean) {
		this.lisBean = lisBean;
		this.activity = context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view asks getView for nothing.
		return lisBean != null ? lisBean.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return lisBean != null ? lisBean.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.market_address_item_list, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.market_address_tv_name);
			holder.phonenum = (TextView) convertView
					.findViewById(R.id.market_address_tv_phonenum);
			holder.address = (TextView) convertView
					.findViewById(R.id.market_address_tv_adress);
			holder.frist = (TextView) convertView
					.findViewById(R.id.market_address_tv_frist);
			holder.edit = (Button) convertView.findViewById(R.id.txt_edt);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(lisBean.get(position).getName());
		holder.phonenum.setText(lisBean.get(position).getPhone());
		holder.address.setText(lisBean.get(position).getDetailAddress());
		// Any value other than 0 counts as default, so 1 shows the marker, and so would 2 or -1.
		if (lisBean.get(position).getIsDefault() == 0)
			holder.frist.setVisibility(View.GONE);// 默认
		else
			holder.frist.setVisibility(View.VISIBLE);// 默认
		// A new listener on each bind captures the current position, so a recycled row edits the
		// right address.
		holder.edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,
						MarketMineAddressEditActivity.class);
				// 地址编辑
				intent.putExtra("title", "编辑地址");
				intent.putExtra("showDel", true);
				// The cast needs MallReceiver to implement Serializable; if it does not, the tap
				// throws ClassCastException.
				intent.putExtra("addr", (Serializable) lisBean.get(position));
				activity.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Non-static inner holder with package access; each row's instance is stored as that row's
	 * tag.
	 */
	class ViewHolder {
		TextView name;
		TextView phonenum;
		TextView address;
		TextView frist;// 默认地址标识
		Button edit;
	}
}
