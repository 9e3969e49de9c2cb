/*
 * Lists a user's orders for one category fixed at construction. Category "1" shows the store name
 * with total price and quantity, "2" shows the product and store names, and "3" shows product,
 * store, price and quantity. Each row also gets a status text and a logo image. A click opens the
 * detail activity for that category, with the order's ucode as an extra. A null or empty list
 * shows the base adapter's empty view instead.
 */
package com.raldeno.zhenhao.my.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.adapt.RaldenoAdapter;
import com.raldeno.zhenhao.base.image.ImageUtility;
import com.raldeno.zhenhao.my.activity.MyOrderDetailETActivity;
import com.raldeno.zhenhao.my.activity.MyOrderDetailHKActivity;
import com.raldeno.zhenhao.my.activity.MymdorderInfoActivity;
import com.raldeno.zhenhao.my.bean.MyOrder;

import java.util.ArrayList;

public class MyorderlistAdapter extends RaldenoAdapter {
	private LayoutInflater inflater;
	private Activity activity;
	private ArrayList<MyOrder> list;
	/**
	 * One Intent is shared by all rows: getMDView sets its target class, and the click handler
	 * puts ucode just before starting it, so each click sends the code of the row tapped.
	 */
	private Intent intent = new Intent();
	/**
	 * Must not be null, since getMDView calls equals on it; a value other than 1, 2 or 3 leaves
	 * the row's name and price unset and sets no target class on the intent.
	 */
	private String category;

	public MyorderlistAdapter(Activity activity, ArrayList<MyOrder> lisBean,
			String category) {
		super(activity);
		this.activity = activity;
		this.list = lisBean;
		this.category = category;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public boolean isEmpty() {
		return list == null
				|| (list != null && (list.isEmpty()) ? true : false);
	}

	final class ViewHolderMD {
		ImageView img_logo;// ListView图片
		TextView txt_name;
		TextView txt_status;
		TextView txt_shopname;
		TextView txt_money_count;
	}

	@Override
	public int getCount() {
		// Calls size directly, so the list must be non-null; an empty list reports VIEWTYPE_EMPTY
		// instead of zero.
		return list.size() > 0 ? list.size() : VIEWTYPE_EMPTY;
	}

	@Override
	public MyOrder getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		return isEmpty() ? getEmptyView(parent) : getMDView(position,
				convertView, parent);
	}

	private View getMDView(final int position, View convertView,
			ViewGroup parent) {
		View v = convertView;
		ViewHolderMD vh;
		if (v == null || v.getTag(R.id.VIEWTYPE_NORMAL) == null) {
			v = inflater.inflate(R.layout.item_order_list, null);
			vh = new ViewHolderMD();
			vh.txt_name = (TextView) v.findViewById(R.id.txt_name);
			vh.txt_shopname = (TextView) v.findViewById(R.id.txt_shopname);
			vh.txt_status = (TextView) v.findViewById(R.id.txt_status);
			vh.txt_money_count = (TextView) v
					.findViewById(R.id.txt_money_count);
			vh.img_logo = (ImageView) v.findViewById(R.id.img_logo);
			v.setTag(R.id.VIEWTYPE_NORMAL, vh);
		} else
			vh = (ViewHolderMD) v.getTag(R.id.VIEWTYPE_NORMAL);

		if (category.equals("1")) {// 庄内门店
			vh.txt_name.setText(getItem(position).getStoreName());
			vh.txt_money_count.setText("总价："
					+ getItem(position).getProCash() + "元" + " 数量："
					+ getItem(position).getProNum());
			// Category 1 hides the shop name and category 2 hides the price line; because the
			// category never changes, recycled rows keep the same visibility.
			vh.txt_shopname.setVisibility(View.GONE);
			intent.setClass(mContext, MymdorderInfoActivity.class);
		} else if (category.equals("2")) {// 庄内合开
			vh.txt_name.setText(getItem(position).getProName());
			vh.txt_shopname.setText(getItem(position).getStoreName());
			vh.txt_money_count.setVisibility(View.GONE);
			intent.setClass(mContext, MyOrderDetailHKActivity.class);
		} else if (category.equals("3")) {// 庄内易退
			vh.txt_name.setText(getItem(position).getProName());
			vh.txt_shopname.setText(getItem(position).getStoreName());
			vh.txt_money_count.setText("总价："
					+ getItem(position).getProCash() + "元" + " 数量："
					+ getItem(position).getProNum());
			intent.setClass(mContext, MyOrderDetailETActivity.class);
		}
		vh.txt_status.setText(getItem(position).getStatu());

		ImageUtility imageUtility = ZhenhaoApplication.getInstance()
				.getImageUtility();
		// Falls back to a new ImageUtility for this row when the application holds none.
		if (imageUtility == null)
			imageUtility = new ImageUtility(activity);
		imageUtility.showImage(getItem(position).getLogo(), vh.img_logo);

		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.putExtra("ucode", getItem(position).getUcode());
				mContext.startActivity(intent);
			}
		});

		return v;
	}
}
