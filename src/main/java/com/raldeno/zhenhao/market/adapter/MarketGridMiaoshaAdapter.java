/*
 * Fills grid cells for MallAdGoods with a picture, the special price formatted through a string
 * resource, and the normal price struck through. The picture height is a quarter of the screen
 * width minus 45 pixels. Cells are reused through a ViewHolder tag. If loading a picture throws
 * OutOfMemoryError, the adapter asks for garbage collection and tries once more.
 */
package com.raldeno.zhenhao.market.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.view.WindowSizeUtil;
import com.raldeno.zhenhao.market.bean.MallAdGoods;

import java.util.List;

public class MarketGridMiaoshaAdapter extends BaseAdapter {
	List<MallAdGoods> list;
	private Context context;
	private ViewHolder holder;
	int imgHeight;

	public MarketGridMiaoshaAdapter(Context context,
			List<MallAdGoods> miaoshaList) {
		this.context = context;
		this.list = miaoshaList;
		// A quarter of the screen width: 1080 pixels give 270, so the cell picture ends up 270 -
		// 45 = 225 pixels high.
		imgHeight = WindowSizeUtil.getWidth(context)/4;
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
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_market_gridview_miaosha, null);
			holder.igPic = (ImageView) convertView.findViewById(R.id.igPic);
			holder.vMoney = (TextView) convertView.findViewById(R.id.vMoney);
			holder.oldPrice = (TextView) convertView.findViewById(R.id.txt_old_price);
			ViewGroup.LayoutParams param = holder.igPic.getLayoutParams();
			param.height = imgHeight-45;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 加载出gridview的图片，防止oom,先捕捉oom，然后解决oom
		try {
			ZhenhaoApplication.getInstance().getImageUtility().showImage(list.get(position).getThumbnailUrl(), holder.igPic);
		} catch (OutOfMemoryError e) {
			System.gc();// 回收内存
			// This retry runs outside any try, so a second failure leaves getView.
			ZhenhaoApplication.getInstance().getImageUtility().showImage(list.get(position).getThumbnailUrl(), holder.igPic);
		}
		;

		// toString is called on both prices, so getSpPrice and getPrice must return non-null
		// objects, and their text form is what appears.
		holder.vMoney.setText(context.getResources().getString(
				R.string.price, list.get(position).getSpPrice().toString()));
		holder.oldPrice.setText(list.get(position).getPrice().toString());
		// setFlags sets the paint's flags to the strike-through flag alone, and it is applied on
		// each bind.
		holder.oldPrice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG);
		return convertView;
	}

	/**
	 * Non-static inner class, so each holder keeps a reference to its adapter.
	 */
	private class ViewHolder {
		ImageView igPic;
		TextView vMoney;
		TextView oldPrice;
	}
}
