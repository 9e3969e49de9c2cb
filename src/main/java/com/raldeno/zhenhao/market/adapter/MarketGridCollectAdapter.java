/*
 * Fills grid cells for stored goods with a picture, price and name, and supports a delete mode.
 * setDelStatus turns that mode on and redraws, and nothing in the adapter turns it off. While it
 * is on, each bound cell shows a checkbox whose state is read from and written back to the item's
 * checked flag, so the selection lives in the list rather than in the views. Cells are reused
 * through a ViewHolder tag, and the picture height is half the screen width.
 */
package com.raldeno.zhenhao.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.view.WindowSizeUtil;
import com.raldeno.zhenhao.market.common.MallGoodsStore;

import java.util.List;

public class MarketGridCollectAdapter extends BaseAdapter {
	private List<MallGoodsStore> list;
	private Context activity;
	ViewHolder vh = null;
	int imgHeight;
	/**
	 * Stays false until setDelStatus is called; it decides whether getView shows and wires the
	 * checkbox.
	 */
	private boolean isDel;

	public MarketGridCollectAdapter(Context context,
			List<MallGoodsStore> recommendList) {
		activity = context;
		this.list = recommendList;
		imgHeight = WindowSizeUtil.getWidth(activity)/2;
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate( R.layout.item_market_gridview, null);
			vh.igPic = (ImageView) convertView.findViewById(R.id.igPic);
			vh.vMoney = (TextView) convertView.findViewById(R.id.vMoney);
			vh.vDesc = (TextView) convertView.findViewById(R.id.vDesc);
			vh.btnBy = (LinearLayout) convertView.findViewById(R.id.btnBuy);
			vh.checkBox = (CheckBox) convertView.findViewById(R.id.market_cb);
			ViewGroup.LayoutParams param = vh.igPic.getLayoutParams();
			// Uses the full half width with no 45-pixel offset, so a 1080-pixel screen gives 540.
			param.height = imgHeight;
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		ZhenhaoApplication.getInstance().getImageUtility().showImage(list.get(position).getThumbnailUrl(), vh.igPic);

		vh.vMoney.setText(String.valueOf(list.get(position).getPrice()));
		vh.vDesc.setText(list.get(position).getGoodsName());
		if(isDel){
			vh.checkBox.setVisibility(View.VISIBLE);
			// The position is stored on the checkbox, so the listener finds its item from the view
			// it is given, which still holds after a recycled checkbox is bound again.
			vh.checkBox.setTag(position);
			// The listener is set before setChecked, so restoring the state below fires it with
			// the item's own value and writes back what was already stored.
			vh.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					int checkPos =(Integer)buttonView.getTag();
					list.get(checkPos).setChecked(isChecked);
				}
			});
			// Restores the tick from the item, so a reused cell does not carry over the previous
			// item's state.
			vh.checkBox.setChecked(list.get(position).isChecked());
		}
		return convertView;
	}
	
	/**
	 * Turns delete mode on and notifies the attached view, so visible cells are bound again and
	 * gain their checkboxes.
	 */
	public void setDelStatus(){
		isDel=true;
		notifyDataSetChanged();
	}

	private static class ViewHolder {
		ImageView igPic;
		TextView vMoney;
		TextView vDesc;
		LinearLayout btnBy;
		CheckBox checkBox;
	}
}
