/*
 * Binds a list of MyProduct entries to list rows by inflating item_my_comment_md and caching its
 * child views in a ViewHolder kept as a view tag; a null or empty list shows the base adapter's
 * empty view instead.
 */
package com.raldeno.zhenhao.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.adapt.RaldenoAdapter;
import com.raldeno.zhenhao.my.bean.MyProduct;

import java.util.ArrayList;

public class MymdcommentAdapter extends RaldenoAdapter {
	private LayoutInflater inflater;
	private Context mContext;
	private ArrayList<MyProduct> list;

	public MymdcommentAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	// 有数据列表的构造函数
	public MymdcommentAdapter(Context context, ArrayList<MyProduct> list) {
		super(context);
		this.list = list;
		this.mContext = context;
		this.inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// Calls size directly, so the list must not be null here; an empty list reports the base
		// class's VIEWTYPE_EMPTY instead of zero.
		return list.size() > 0 ? list.size() : VIEWTYPE_EMPTY;
	}

	@Override
	public MyProduct getItem(int position) {
		return list.get(position);
	}

	@Override
	public boolean isEmpty() {
		return list == null
				|| (list != null && (list.isEmpty()) ? true : false);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;

		if (isEmpty()) {
			v = getEmptyView(parent);
		} else {
			ViewHolder vh;
			// A recycled view is reused only when it carries a holder under the VIEWTYPE_NORMAL
			// key; any other view is replaced by a fresh inflation.
			if (v == null || v.getTag(R.id.VIEWTYPE_NORMAL) == null) {
				vh = new ViewHolder();
				v = inflater.inflate(R.layout.item_my_comment_md, null);
				vh.txt_name = (TextView) v.findViewById(R.id.txt_name);
				vh.ratb_pingjia = (RatingBar) v.findViewById(R.id.ratb_pingjia);
				vh.txt_comment = (TextView) v.findViewById(R.id.txt_comment);
				v.setTag(R.id.VIEWTYPE_NORMAL, vh);
			} else
				vh = (ViewHolder) v.getTag(R.id.VIEWTYPE_NORMAL);

			vh.txt_name.setText(getItem(position).getUname());
		}

		return v;
	}

	private class ViewHolder {
		TextView txt_name;
		RatingBar ratb_pingjia;
		TextView txt_comment;
	}
}
