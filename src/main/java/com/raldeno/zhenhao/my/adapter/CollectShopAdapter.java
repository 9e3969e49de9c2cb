/*
 * Binds collected shops (ShopCollectBean) to rows with a round logo, the store name and a checkbox
 * whose state is kept on each bean. Binding first restores the bean's checked and shown flags onto
 * the checkbox. It then attaches a listener that writes user changes back to the bean. A row tap
 * opens one of four store screens according to the bean's category code, passing the store code
 * along.
 */
package com.raldeno.zhenhao.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.image.ImageUtility;
import com.raldeno.zhenhao.base.view.CircleImageView;
import com.raldeno.zhenhao.entertainment.activity.ETcompanyInfoActivity;
import com.raldeno.zhenhao.housekeeping.activity.HKjzbjCompanyActivity;
import com.raldeno.zhenhao.market.activity.MarketStoreActivity;
import com.raldeno.zhenhao.marketdistribution.activity.MDstoredetailActivity;
import com.raldeno.zhenhao.my.bean.ShopCollectBean;

import java.util.ArrayList;

/**
 * 我的收藏店铺Adapter
 *
 */
public class CollectShopAdapter extends BaseAdapter {

	private Context context;// 运行上下文
	private LayoutInflater inflater;// 视图容器
	/**
	 * Kept by reference, not copied, so the caller's later changes to this list are what the
	 * adapter reads.
	 */
	private ArrayList<ShopCollectBean> listBean;

	public CollectShopAdapter(Context context,
			ArrayList<ShopCollectBean> listBean) {
		this.context = context;
		this.listBean = listBean;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is only called while listBean is non-null.
		return listBean != null ? listBean.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return listBean != null ? listBean.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than identifying a shop.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder vh;
		// A new row is inflated and its views cached in a ViewHolder tag; a recycled row reuses
		// that holder.
		if (v == null) {
			v = inflater.inflate(R.layout.item_collect_shop, null);
			vh = new ViewHolder();
			vh.cigHead = (CircleImageView) v.findViewById(R.id.cigHead);
			vh.vName = (TextView) v.findViewById(R.id.vName);
			vh.ckEdit = (CheckBox) v.findViewById(R.id.ckEdit);
			v.setTag(vh);
		} else {
			vh = (ViewHolder) v.getTag();
		}

		final ShopCollectBean bean = listBean.get(position);
		ImageUtility iu = new ImageUtility(context);
		iu.showImage(bean.getLogo(), vh.cigHead);
		vh.vName.setText(bean.getStoreName());
		// a recycled view still carries the listener of its previous item
		vh.ckEdit.setOnCheckedChangeListener(null);
		// The saved state is applied before the new listener is attached, so rebinding leaves the
		// bean unchanged.
		if (bean.isChecked()) {
			vh.ckEdit.setChecked(true);
		} else {
			vh.ckEdit.setChecked(false);
		}
		// GONE hides the checkbox without leaving empty space in the row.
		if (bean.isShow()) {
			vh.ckEdit.setVisibility(View.VISIBLE);
		} else {
			vh.ckEdit.setVisibility(View.GONE);
		}
		vh.ckEdit
		.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean status) {
				// On a check the flag flips, so an unchecked bean becomes checked; on an uncheck
				// the flag is cleared.
				if (status) {
					if (bean.isChecked()) {
						bean.setChecked(false);
					} else {
						bean.setChecked(true);
					}
				} else {
					bean.setChecked(false);
				}
			}
		});

		v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Categories "1" to "3" each open their own screen with "ucode" and
						// "uname" extras, "4" uses an int extra instead, and any other code does
						// nothing on tap.
						if (bean.getCategory().equals("1")) {
							Intent intent = new Intent(
									context,
											HKjzbjCompanyActivity.class);
							intent.putExtra("ucode",
									bean.getStoreCode());
							intent.putExtra("uname",
									bean.getStoreName());
							context.startActivity(intent);
						} else if (bean.getCategory().equals("2")) {
							Intent intent = new Intent(
									context,
											ETcompanyInfoActivity.class);
							intent.putExtra("ucode",
									bean.getStoreCode());
							intent.putExtra("uname",
									bean.getStoreName());
							context.startActivity(intent);
						} else if (bean.getCategory().equals("3")) {
							Intent intent = new Intent(
									context,
									MDstoredetailActivity.class);
							intent.putExtra("ucode",
									bean.getStoreCode());
							intent.putExtra("uname",
									bean.getStoreName());
							context.startActivity(intent);
						} else if (bean.getCategory().equals("4")) {
							Intent intent = new Intent();
							intent.setClass(context, MarketStoreActivity.class);
							// The store code is parsed into an int "shopId", so "27" becomes 27; a
							// non-numeric code makes parseInt throw NumberFormatException.
							intent.putExtra("shopId",
									Integer.parseInt(bean.getStoreCode()));
							context.startActivity(intent);
						}
					}
				});
		
		return v;
	}

	class ViewHolder {
		CircleImageView cigHead;
		TextView vName;
		CheckBox ckEdit;
	}
}
