/*
 * Supplies rows for a limited-time sale, each showing the goods picture, name, special price and
 * original price. Tapping the picture area opens MarketGoodsDetailActivity with the goods id. The
 * buy button does the same, but only for rows bound after hasStart(true); otherwise it is grey and
 * disabled. hasStart only stores the flag, so existing rows change only when getView runs for them
 * again.
 */
package com.raldeno.zhenhao.market.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.raldeno.zhenhao.market.bean.MallAdGoods;

import java.util.List;

public class MarketLimitBuyAdapter extends BaseAdapter {
	private List<MallAdGoods> list;
	private Context context;
	ViewHolder holder;
	private int width;
	private boolean isStart;
	public MarketLimitBuyAdapter(Context mContext, List<MallAdGoods> list) {
		this.context = mContext;
		this.list = list;
		// Screen width divided by 2.5 in floating point, then truncated: 1080 gives 432 and 720
		// gives 288.
		width = (int) (((double)WindowSizeUtil.getWidth(context))/(2.5));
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

	/**
	 * Only stores the flag; rows already on screen keep their button state until they are bound
	 * again.
	 */
	public void hasStart(boolean isStart) {
		this.isStart = isStart;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_market_limitbuy_item, null);
			holder.imgLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_img);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.price = (TextView) convertView.findViewById(R.id.txt_price);
			holder.oldPrice = (TextView) convertView
					.findViewById(R.id.txt_price_old);
			holder.buyTxt = (TextView) convertView.findViewById(R.id.txt_buy);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ZhenhaoApplication.getInstance().getImageUtility().showImage(list.get(position).getThumbnailUrl(), holder.img);

		holder.name.setText(list.get(position).getGoodsName());
		// toString is called on getSpPrice, so it must not return null.
		holder.price.setText(list.get(position).getSpPrice().toString());
		holder.oldPrice.setText(context.getResources().getString(
				R.string.price_old, list.get(position).getPrice().toString()));

		// The click target is the picture's container, not the whole row.
		holder.imgLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						MarketGoodsDetailActivity.class);
				// The id comes from getGoodsId and is passed under the same "goodsId" key that the
				// goods list adapter uses.
				intent.putExtra("goodsId", list.get(position).getGoodsId());
				context.startActivity(intent);
			}
		});
		// Both branches set both the enabled state and the background, so a recycled row never
		// keeps the look from its previous use.
		if (isStart) {
			holder.buyTxt.setEnabled(true);
			holder.buyTxt.setBackgroundResource(R.drawable.market_lijqianggou_orange);
			holder.buyTxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						Intent intent = new Intent(context,
								MarketGoodsDetailActivity.class);
						intent.putExtra("goodsId", list.get(position).getGoodsId());
						context.startActivity(intent);
				}
			});
		} else {
			holder.buyTxt.setBackgroundResource(R.drawable.market_lijqinggou_gray);
			// A disabled button does not react to taps, so a listener left from an earlier bind
			// does not fire.
			holder.buyTxt.setEnabled(false);
		}

		return convertView;
	}

	private class ViewHolder {
		LinearLayout imgLayout;
		ImageView img;
		TextView name;
		TextView price;
		TextView oldPrice;
		TextView buyTxt;
	}
}
