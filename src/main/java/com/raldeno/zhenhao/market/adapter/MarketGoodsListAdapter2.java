/*
 * Supplies list rows for a list of MallGoods. Each row shows a square thumbnail, the name, the
 * price, the market price struck through and the sales count, and tapping a row opens
 * MarketGoodsDetailActivity for that item. The constructor works out the thumbnail side once from
 * the screen width. getView reuses recycled rows through a ViewHolder stored as the row's tag, so
 * only new rows pay for inflation and view lookups. The adapter keeps the caller's list reference,
 * so changes to that list appear once the list view rebinds its rows.
 */
package com.raldeno.zhenhao.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.raldeno.zhenhao.market.activity.MarketGoodsDetailActivity;
import com.raldeno.zhenhao.market.common.MallGoods;

import java.util.List;

public class MarketGoodsListAdapter2 extends BaseAdapter {
	private List<MallGoods> goodsList;
	private Context context;
	private ViewHolder holder;
	private int width;
	private int imgWidth;
	public MarketGoodsListAdapter2(Context mContext, List<MallGoods> goodsList) {
		this.goodsList = goodsList;
		this.context = mContext;
		width = WindowSizeUtil.getWidth(context);
		// Scales the thumbnail to 200 of every 1080 pixels of screen width, so a 720-pixel screen
		// gives 720*200/1080 = 133 after integer division; multiplying before dividing keeps the
		// precision that width/1080*200 would lose.
		imgWidth = width * 200 / (1080);
	}
	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id only stays tied to one item while the list
		// order is unchanged.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent means the root's layout attributes are not applied; the
			// thumbnail size is set in code just below.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_market_goods_item_2, null);
			holder.img = (ImageView) convertView.findViewById(R.id.img_product);
			// Gives the thumbnail a fixed square of imgWidth on each side, replacing the size from
			// the layout file.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(imgWidth,imgWidth);
			holder.img.setLayoutParams(param);
			holder.name = (TextView) convertView.findViewById(R.id.txt_productname);
			holder.price = (TextView) convertView.findViewById(R.id.txt_price);
			holder.oldPrice = (TextView) convertView.findViewById(R.id.txt_price_old);
			holder.saledCount = (TextView) convertView.findViewById(R.id.txt_saled);
			// The holder is stored as the tag so the else branch can recover a recycled row's
			// views without searching again.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ZhenhaoApplication.getInstance().getImageUtility().showImage(goodsList.get(position).getThumbnailUrl(), holder.img);

		holder.name.setText(goodsList.get(position).getName());
		holder.price.setText(String.valueOf(goodsList.get(position).getPrice()));
		holder.oldPrice.setText(context.getResources().getString(
				R.string.market_price_old, goodsList.get(position)
						.getMarketPrice()));
		// setFlags sets the paint's flags to the strike-through flag alone, and it is applied on
		// every bind, so reused rows look the same as new ones.
		holder.oldPrice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG);
		holder.saledCount.setText(context.getResources().getString(
				R.string.market_saled_count, goodsList.get(position)
						.getSalesCnt()));

		// A new listener is attached on each bind, so a recycled row opens the goods at its
		// current position, captured through the final parameter.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						MarketGoodsDetailActivity.class);
				intent.putExtra("goodsId",
						goodsList.get(position).getId());
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Caches a row's child views so findViewById runs only when the row is first inflated.
	 */
	private static class ViewHolder {
		private ImageView img;
		private TextView name;
		private TextView price;
		private TextView oldPrice;
		private TextView saledCount;
	}
}
