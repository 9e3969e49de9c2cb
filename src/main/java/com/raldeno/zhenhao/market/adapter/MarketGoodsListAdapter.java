/*
 * Lists the cart items on the checkout screen. Each row shows a square thumbnail sized to the
 * screen, the name, spec, price and quantity, all formatted through string resources. Rows are
 * recycled via a ViewHolder kept in the view's tag, and every field is set again on each call.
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
import com.raldeno.zhenhao.market.common.MallCart;

import java.util.List;

/**
 * 结算---商品列表
 */
public class MarketGoodsListAdapter extends BaseAdapter {
	/** 传入的 购物车商品 */
	private List<MallCart> goodsList;
	/** 上下文*/
	private Context context;
	/**
	 * A single holder field is shared by all calls and is reassigned on each getView, for a new or
	 * recycled row.
	 */
	private ViewHolder holder;
	private int width;
	private int imgWidth;

	/**
	 * @param mContext
	 * @param goodsList
	 */
	public MarketGoodsListAdapter(Context mContext, List<MallCart> goodsList) {
		this.goodsList=goodsList;
		this.context=mContext;
		width = WindowSizeUtil.getWidth(context);
		// Integer scaling from a 1080-wide design: a 1440 width gives 1440*200/1080 = 266, and
		// 1080 gives 200.
		imgWidth = width*200/1080;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_market_goods_item, null);
			holder.img =(ImageView) convertView.findViewById(R.id.img_product);
			// Square layout params make every thumbnail imgWidth by imgWidth.
			LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(imgWidth,imgWidth);
			holder.img.setLayoutParams(param);
			holder.name =(TextView)convertView.findViewById(R.id.txt_productname);
			holder.specification =(TextView)convertView.findViewById(R.id.txt_specification);
			holder.price =(TextView)convertView.findViewById(R.id.txt_price);
			holder.num =(TextView)convertView.findViewById(R.id.txt_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ZhenhaoApplication.getInstance().getImageUtility().showImage(goodsList.get(position).getThumbnailUrl(),holder.img);
		holder.name.setText(goodsList.get(position).getGoodsName());
		// When spec is empty the text is cleared, so a recycled row does not show the previous
		// item's spec.
		if(!"".equals(goodsList.get(position).getSpec())) {
			holder.specification.setText(context.getResources().getString(R.string.specification, goodsList.get(position).getSpec()));
		} else {
			holder.specification.setText("");
		}
		// The price is passed to the format string as is, unlike the count below, which is turned
		// into a string first.
		holder.price.setText(context.getResources().getString(R.string.price, goodsList.get(position).getPrice()));
		// String.valueOf turns the count into text for the amount format string, so 3 becomes "3".
		holder.num.setText(context.getResources().getString(R.string.amount, String.valueOf(goodsList.get(position).getCount())));
		return convertView;
	}
	private static class ViewHolder {
	    private ImageView img;
	    private TextView name;    //商品名
	    private TextView specification;   //商品规格
	    private TextView price;  //商品价格
	    private TextView num;  //商品数量
	}
}
