package com.raldeno.zhenhao.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldeno.zhenhao.R;

import java.util.List;

/**
 * 搜索历史 文字列表 adapter
 */
public class MarketTxtListAdapter extends BaseAdapter {
	private List<String> lisBean;
	private LayoutInflater inflater;

	public MarketTxtListAdapter(Context activity, List<String> lisBean) {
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
			v = inflater.inflate(R.layout.item_market_txt_list, null);
			vh = new ViewHolder();
			vh.vTxt = (TextView) v.findViewById(R.id.txt_history);
			v.setTag(vh);
		} else {
			vh = (ViewHolder) v.getTag();
		}
		vh.vTxt.setText(lisBean.get(position));
		return v;
	}

	class ViewHolder {
		TextView vTxt;
	}
}
