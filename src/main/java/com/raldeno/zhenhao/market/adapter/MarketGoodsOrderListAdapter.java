/*
 * Supplies rows for the items of an order: thumbnail, goods name, specification, price and
 * quantity, with most of the text formatted through string resources. As in the goods list
 * adapter, the constructor fixes a square thumbnail side from the screen width, and getView
 * recycles rows through a tagged ViewHolder. The rows have no click handling. The caller's list is
 * read directly and must not be null.
 */
package com.raldeno.zhenhao.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.view.WindowSizeUtil;
import com.raldeno.zhenhao.market.common.MallOrderItem;

import java.util.List;

public class MarketGoodsOrderListAdapter extends BaseAdapter {
	private List<MallOrderItem> goodsList;
	private Context context;
	private ViewHolder holder;
	private int width;
	private int imgWidth;
	public MarketGoodsOrderListAdapter(Context mContext,
			List<MallOrderItem> goodsList) {
		this.goodsList = goodsList;
		this.context = mContext;
		width = WindowSizeUtil.getWidth(context);
		// Uses the same 200/1080 share of the screen width, so a 1080-pixel screen gives a
		// 200-pixel thumbnail.
		imgWidth = width * 200 / (1080);
	}
	@Override
	public int getCount() {
		// size() is called directly, so a null list throws here.
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_market_goods_item, null);
			holder.img = (ImageView) convertView
					.findViewById(R.id.img_product);
			// Fixed square thumbnail that replaces whatever size the inflated layout declared.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(imgWidth, imgWidth);
			holder.img.setLayoutParams(param);
			holder.name = (TextView) convertView
					.findViewById(R.id.txt_productname);
			holder.specification = (TextView) convertView.findViewById(R.id.txt_specification);
			holder.price = (TextView) convertView.findViewById(R.id.txt_price);
			holder.num = (TextView) convertView.findViewById(R.id.txt_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ZhenhaoApplication.getInstance().getImageUtility().showImage(goodsList.get(position).getThumbnailUrl(), holder.img);

		holder.name.setText(goodsList.get(position).getGoodsName());
		// An empty spec clears the text, so a recycled row does not show the spec of the item
		// it showed before. A null spec is not equal to "" and is formatted like any
		// other value.
		if(!"".equals(goodsList.get(position).getSpec())){
			holder.specification.setText(context.getResources().getString(
					R.string.specification, goodsList.get(position)
							.getSpec()));
		} else {
			holder.specification.setText("");
		}
		// The price is handed to the price resource unchanged, so that resource's format specifier
		// decides how it prints.
		holder.price.setText(context.getResources().getString(
				R.string.price, goodsList.get(position).getPrice()));
		// The quantity is turned into a String first, so the amount resource receives text rather
		// than a number.
		holder.num.setText(context.getResources().getString(
				R.string.amount, String.valueOf(goodsList.get(position).getQuantity())));
		return convertView;
	}

	/**
	 * Holds the child views found once per inflated row and reused on each later bind.
	 */
	private static class ViewHolder {
		private ImageView img;
		private TextView name;
		private TextView specification;
		
		private TextView num;
		private TextView price;
	}
}
