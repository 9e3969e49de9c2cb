/*
 * Shows a list of shops, each row with its logo and name, from a MallGoods list, reusing row views
 * through a ViewHolder kept as the view's tag. Once setDelStatus has been called, each row also
 * shows a checkbox whose state is read from and written back to that item's checked flag, so the
 * selection lives in the data list rather than in the views.
 */
package com.raldeno.zhenhao.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.raldeno.zhenhao.base.view.CircleImageView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.market.common.MallGoods;

import java.util.List;

public class MarketMineStoreListAdapter extends BaseAdapter {
	private List<MallGoods>lisBean;//商家数据
	private Context activity;//activity实例
	private boolean isDel;//是否显示删除选项框
	
	ViewHolder holder;
	public MarketMineStoreListAdapter(Context activity,List<MallGoods> listBean){
		this.lisBean=listBean;
		this.activity=activity;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the list view shows no rows instead of throwing.
		return lisBean != null ? lisBean.size(): 0;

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
	public View getView(int position, View convertView, ViewGroup parent) {		
		// Only a new row inflates the layout and looks up its child views; a recycled row takes
		// its holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.market_mine_store_item_list, null);
			holder.img=(CircleImageView) convertView.findViewById(R.id.market_mine_store_img);
			holder.name=(TextView) convertView.findViewById(R.id.market_mine_store_name);
			holder.checkBox=(CheckBox) convertView.findViewById(R.id.market_mine_store_cbCheck);
			convertView.setTag(holder);	
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ZhenhaoApplication.getInstance().getImageUtility().showImage(lisBean.get(position).getShopLogo(), holder.img);
		holder.name.setText(lisBean.get(position).getShopName());
		//如果是编辑状态
		if(isDel){
			holder.checkBox.setVisibility(View.VISIBLE);
			// The row index is kept on the checkbox so the listener writes to the item this
			// recycled row shows now, not the one it showed when the listener was made.
			holder.checkBox.setTag(position);
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Reads the index at click time from the tag set when the row was last bound.
					int checkPos=(Integer) buttonView.getTag();
					lisBean.get(checkPos).setChecked(isChecked);
				}
			});
			// The listener is already attached here, so this call also writes the same value back
			// into the item, which leaves the data unchanged.
			holder.checkBox.setChecked(lisBean.get(position).isChecked());
		}
		return convertView;
	}
	
	//进入删除编辑状态并刷新列表
	public void setDelStatus(){
		// Turns on checkbox display for every row and rebinds the visible rows so the boxes appear
		// at once.
		isDel=true;
		notifyDataSetChanged();
	}
	
	//布局实例化
	class ViewHolder{
		CircleImageView img;//商家头像
		TextView name;//商家名称
		CheckBox checkBox;//删除商家的选项框
	}


	

}
