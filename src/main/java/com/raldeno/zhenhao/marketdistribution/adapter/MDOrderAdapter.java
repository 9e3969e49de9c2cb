/*
 * Binds a list of MDproduct items to rows showing each item's name, formatted cash amount and
 * count. getCount and isEmpty both read the same list, and getView uses isEmpty to choose between
 * the inherited empty view and a normal row, whose widgets are cached in a ViewHolder tagged under
 * R.id.VIEWTYPE_NORMAL.
 */
package com.raldeno.zhenhao.marketdistribution.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.adapt.RaldenoAdapter;
import com.raldeno.zhenhao.marketdistribution.bean.MDproduct;

import java.util.ArrayList;

public class MDOrderAdapter extends RaldenoAdapter {

	private ArrayList<MDproduct> list;
	private LayoutInflater inflater;
	private Context mContext;

	/**
	 * Leaves list and inflater unset, so isEmpty stays true and getView only ever returns the
	 * empty view.
	 */
	public MDOrderAdapter(Context tContext) {
		super(tContext);
		mContext = tContext;
	}

	public MDOrderAdapter(Context tContext, ArrayList<MDproduct> hkcomment) {
		super(tContext);
		list = hkcomment;
		mContext = tContext;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null or empty list reports the inherited VIEWTYPE_EMPTY constant rather than its size.
		return list != null && list.size() > 0 ? list.size() : VIEWTYPE_EMPTY;
	}

	@Override
	public MDproduct getItem(int position) {
		return list.get(position);
	}

	@Override
	public boolean isEmpty() {
		return list == null || list != null && list.isEmpty();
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
			// A recycled view without a holder under this key is discarded and a new row is
			// inflated.
			if (v == null || v.getTag(R.id.VIEWTYPE_NORMAL) == null) {

				vh = new ViewHolder();
				v = inflater.inflate(R.layout.common_item_mdorder_list, null);

				vh.txt_name = (TextView) v.findViewById(R.id.txt_name);

				vh.txt_money = (TextView) v.findViewById(R.id.txt_money);

				vh.txt_count = (TextView) v.findViewById(R.id.txt_count);

				v.setTag(R.id.VIEWTYPE_NORMAL, vh);
			} else {
				vh = (ViewHolder) v.getTag(R.id.VIEWTYPE_NORMAL);
			}

			vh.txt_name.setText(getItem(position).getUname());
			vh.txt_money.setText(CommonUtil.formatMoneyString(getItem(position)
					.getCash()));
			// The count gets an X prefix, so a count of 3 shows as X3.
			vh.txt_count.setText("X" + getItem(position).getUcount());

		}

		return v;
	}

	private class ViewHolder {
		TextView txt_name, txt_money, txt_count;

	}

}
