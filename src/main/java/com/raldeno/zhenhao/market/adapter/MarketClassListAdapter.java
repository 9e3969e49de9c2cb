/*
 * Renders the left-hand category list of the market page from SysEnumSet items, showing each
 * item's name. An item whose isSelect() is true gets orange text and a hidden right-side bar.
 * Every other item gets grey text and a visible bar. A null list counts as empty.
 */
package com.raldeno.zhenhao.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.market.common.SysEnumSet;

import java.util.List;

/** 
* @ClassName: MarketClassListAdapter 

* @Description: 商圈 列表页 左侧 classList adapter
 *
*/
public class MarketClassListAdapter extends BaseAdapter {
	/**数据集*/
	private List<SysEnumSet> lisBean;
	private Context activity;
	private LayoutInflater inflater;
	/**
	 * 
	 * @param lisBean
	 * @param activity
	 */
	public MarketClassListAdapter(List<SysEnumSet> lisBean,Context activity){
		this.lisBean=lisBean;
		this.activity=activity;
		inflater=LayoutInflater.from(activity);
	}
	@Override
	public int getCount() {
		// With a null list the count is zero, so getView, which calls lisBean.get directly, is
		// never reached.
		return lisBean!=null?lisBean.size():0;
	}

	@Override
	public Object getItem(int position) {
		return lisBean!=null?lisBean.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		View v=convertView;
		ViewHolder vh;
		if (v==null) {
			v=inflater.inflate(R.layout.item_market_class_list, null);
			vh=new ViewHolder();
			// Views are looked up once per inflated row and kept in the holder for reuse.
			vh.vClass=(TextView) v.findViewById(R.id.vClass);
			vh.linRight=(LinearLayout) v.findViewById(R.id.linRight);
			v.setTag(vh);
		}else{
			vh=(ViewHolder) v.getTag();
		}
		// Both branches set the colour and the visibility, so a recycled row never keeps the look
		// of the item it showed before.
		if (lisBean.get(position).isSelect()) {//如果是选中状态
			vh.vClass.setTextColor(activity.getResources().getColor(R.color.common_orange));
			vh.linRight.setVisibility(View.INVISIBLE);
		}else{
			vh.vClass.setTextColor(activity.getResources().getColor(R.color.common_textcolor_grey));
			vh.linRight.setVisibility(View.VISIBLE);
		}
		vh.vClass.setText(lisBean.get(position).getName());
		return v;
	}
	class ViewHolder{
		TextView vClass;
		LinearLayout linRight;
	}

}
