package com.raldeno.zhenhao.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.market.common.SysCascadeDistrict;

import java.util.List;

/**
 * 收货地址 省市区选择列表 adapter
 */
public class CityListAdapter extends BaseAdapter {
	private List<SysCascadeDistrict> lisBean;
	private LayoutInflater inflater;

	public CityListAdapter(Context activity, List<SysCascadeDistrict> lisBean) {
		this.lisBean = lisBean;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return lisBean.size();
	}

	@Override
	public Object getItem(int position) {
		return lisBean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder vh;
		if (v == null) {
			v = inflater.inflate(R.layout.item_market_city_list, null);
			vh = new ViewHolder();
			vh.vName = (TextView) v.findViewById(R.id.txt_city_name);
			v.setTag(vh);
		} else {
			vh = (ViewHolder) v.getTag();
		}
		vh.vName.setText(lisBean.get(position).getName());
		return v;
	}

	class ViewHolder {
		TextView vName;
	}
}
