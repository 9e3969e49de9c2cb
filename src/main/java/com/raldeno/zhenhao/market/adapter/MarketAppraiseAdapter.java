/*
 * Shows one row per string in lisBean, using item_market_appraise for each row; a null list is
 * treated as empty. Recycled rows are reused through a ViewHolder kept in the view's tag. No list
 * data is bound to the rows here.
 */
package com.raldeno.zhenhao.market.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.zhenhao.R;

import java.util.List;

/** 
* @ClassName: MarketAppraiseAdapter 

* @Description: 积分订单评论 的适配器

*/
public class MarketAppraiseAdapter extends BaseAdapter {
	/**数据集 */
	private List<String> lisBean;
	private Activity activity;
	private LayoutInflater inflater;

	/**
	 * 
	 * @param lisBean  
	 * @param activity
	 */
	public MarketAppraiseAdapter(List<String> lisBean,Activity activity){
		this.lisBean=lisBean;
		this.activity=activity;
		inflater=LayoutInflater.from(activity);
	}
	@Override
	public int getCount() {
		// A null list gives a count of zero, so getView is never asked for a row.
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
	public View getView(int position, View converView, ViewGroup arg2) {
		View v=converView;
		ViewHolder vh;
		if (v==null) {
			v=inflater.inflate(R.layout.item_market_appraise, null);
			vh=new ViewHolder();
			
			// Stores the holder so later calls with a recycled view skip inflation.
			v.setTag(vh);
		}else{
			vh=(ViewHolder) v.getTag();
		}
		return v;
	}
	class ViewHolder{
		TextView vClass;
		LinearLayout linRight;
	}

}
