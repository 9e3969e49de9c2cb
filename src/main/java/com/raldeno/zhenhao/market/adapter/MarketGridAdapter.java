/*
 * Fills grid cells with MallGoods, showing a picture, the price, the name and the sales count. The
 * picture height is set on each new cell from half the screen width minus 45 pixels. Cells are
 * reused through a ViewHolder tag. If loading a picture throws OutOfMemoryError, the adapter asks
 * for garbage collection and tries once more.
 */
package com.raldeno.zhenhao.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.view.WindowSizeUtil;
import com.raldeno.zhenhao.market.common.MallGoods;

import java.util.List;

public class MarketGridAdapter extends BaseAdapter {
	private List<MallGoods> list;
	private Context activity;
	/**
	 * vh is a field rather than a local, so it always refers to the holder of the cell bound last.
	 */
	ViewHolder vh = null;
	int imgHeight;

	public MarketGridAdapter(Context context,
			List<MallGoods> recommendList) {
		activity = context;
		this.list = recommendList;
		// Half the screen width; a 1080-pixel screen gives 540.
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
			vh.mSaledTxt = (TextView)convertView.findViewById(R.id.txt_saled);
			// The existing layout params are changed in place rather than replaced, so the width
			// and the other settings from the layout file stay.
			ViewGroup.LayoutParams param = vh.igPic.getLayoutParams();
			// With a 1080-pixel screen the picture is 540 - 45 = 495 pixels high.
			param.height = imgHeight-45;
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		//加载出gridview的图片，防止oom,先捕捉oom，然后解决oom
		try {
			ZhenhaoApplication.getInstance().getImageUtility().showImage(list.get(position).getThumbnailUrl(), vh.igPic);
		} catch (OutOfMemoryError e) {
			System.gc();//回收内存
			// The second attempt runs outside any try, so a repeated error propagates out of
			// getView.
			ZhenhaoApplication.getInstance().getImageUtility().showImage(list.get(position).getThumbnailUrl(), vh.igPic);
		};

		// String.valueOf shows the price in Java's default text form for its type.
		vh.vMoney.setText(String.valueOf(list.get(position).getPrice()));
		vh.vDesc.setText(list.get(position).getName());
		vh.mSaledTxt.setText(activity.getResources().getString(
				R.string.market_saled_count, list.get(position)
						.getSalesCnt()));
		return convertView;
	}

	private static class ViewHolder {
		ImageView igPic;
		TextView vMoney;
		TextView vDesc;
		TextView mSaledTxt;
	}
}
