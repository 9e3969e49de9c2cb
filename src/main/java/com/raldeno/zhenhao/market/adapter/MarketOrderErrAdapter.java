package com.raldeno.zhenhao.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.market.common.OrderItemSaveResult;

import java.util.List;

/**
 * 订单提交失败的商品列表 adapter
 */
public class MarketOrderErrAdapter extends BaseAdapter {
	private List<OrderItemSaveResult> lisBean;
	private LayoutInflater inflater;

	public MarketOrderErrAdapter(Context activity, List<OrderItemSaveResult> lisBean) {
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
			v = inflater.inflate(R.layout.item_market_order_err, null);
			vh = new ViewHolder();
			vh.vGoodsName = (TextView) v.findViewById(R.id.txt_goods_name);
			vh.vMsg = (TextView) v.findViewById(R.id.txt_err_msg);
			v.setTag(vh);
		} else {
			vh = (ViewHolder) v.getTag();
		}
		vh.vGoodsName.setText(lisBean.get(position).getGoodsName());
		vh.vMsg.setText(lisBean.get(position).getMsg());
		return v;
	}

	class ViewHolder {
		TextView vGoodsName;
		TextView vMsg;
	}
}
