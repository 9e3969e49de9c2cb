/*
 * Fills a pop-up list of scopes with one text row per NGScopeBean, showing its uname and keeping
 * its ucode as the text view's tag. It extends BaseAdapter directly and reuses rows through a
 * ViewHolder stored in each row's tag.
 */
package com.raldeno.zhenhao.neighborhood.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.response.NGScopeBean;

import java.util.ArrayList;

public class NGSelectScopePPWAdapter extends BaseAdapter {
	
	private Context mContext;
	
	private ArrayList<NGScopeBean> mArrltNGScopeBean;
	
	public NGSelectScopePPWAdapter(Context context, ArrayList<NGScopeBean> aArrltNGScopeBean){
		mContext = context;
		mArrltNGScopeBean = aArrltNGScopeBean;
	}

	@Override
	public int getCount() {
		return mArrltNGScopeBean.size();
	}

	@Override
	public Object getItem(int position) {
		return mArrltNGScopeBean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if(convertView == null){
			// Inflated without a parent, so the item layout's root layout attributes are not
			// applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ppw_ng_select_scope_item,null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.txt_ng_select_scope = (TextView) convertView.findViewById(R.id.txt_ng_select_scope);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Tag and text are set again on every bind, so whoever reads this tag after a tap gets the
		// ucode of the scope the row now shows.
		holder.txt_ng_select_scope.setTag(mArrltNGScopeBean.get(position).getUcode());
		holder.txt_ng_select_scope.setText(mArrltNGScopeBean.get(position).getUname());
		return convertView;
	}
	
	static class ViewHolder {
		TextView txt_ng_select_scope;
	}
}
