/*
 * List adapter that shows the name of each SysEnumSet and highlights at most one row, chosen by
 * setSelection. setSelection only stores the index, so the caller must call notifyDataSetChanged
 * to redraw. Rows are reused through a view holder kept in each row's tag.
 */
package com.raldeno.zhenhao.market.common;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.zhenhao.R;

import java.util.List;

public class NearShopPopMenuAapter extends BaseAdapter{
	private Context con;
	/**
	 * -1 matches no position, since positions start at 0, so no row is highlighted until
	 * setSelection is called.
	 */
	private int colorclickTemp=-1;
	private List<SysEnumSet> list;
	private LayoutInflater inflater;
	
	public NearShopPopMenuAapter(Context context,List<SysEnumSet> sysEnumSets){
		this.con = context;
		this.list = sysEnumSets;
		inflater = LayoutInflater.from(con);
	}
	
	public void setSelection(int position){
		colorclickTemp = position;
	}
	
	@Override
	public int getCount() {
		// A null list reports 0 rows.
		return list!=null?list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// The holder is stored as the row's tag on creation and read back when the row is
		// recycled, avoiding repeated findViewById calls.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pomenu_color_item, null);
			viewHolder = new ViewHolder();
			convertView.setTag(viewHolder);
			viewHolder.popmenu_color_item_layout=(LinearLayout)convertView.findViewById(R.id.popmenu_color_item_layout);
			viewHolder.colorTxt = (TextView)convertView.findViewById(R.id.dwdh_textView);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.colorTxt.setText(list.get(position).getName());

		// Both branches set the background and the text colour, so a recycled row never keeps the
		// previous row's highlight. The selected row gets white text and every other row black.
		if (colorclickTemp==position) {
			viewHolder.popmenu_color_item_layout.setBackgroundResource(R.drawable.market_lff_yuanjiaojuxingkuang);
			viewHolder.colorTxt.setTextColor(Color.argb(0xff, 0xff, 0xff, 0xff));

		}else {
			viewHolder.popmenu_color_item_layout.setBackgroundResource(R.drawable.market_lff_yuanjiaojuxingkuang_normal);
			viewHolder.colorTxt.setTextColor(Color.argb(0xff, 0x00, 0x00, 0x00));
		}

		return convertView;
	}
	
	private final class ViewHolder {
		LinearLayout popmenu_color_item_layout;
		TextView colorTxt;
	}
	
}
