/*
 * Binds a list of collected goods (GoodsCollectBean) to rows showing a logo, the store name, a
 * formatted cash amount and a selection checkbox. The checkbox state lives on each bean, so
 * recycled rows show the saved selection and user changes are written back to the bean. Tapping a
 * row opens a detail screen chosen by the bean's category code.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.image.ImageUtility;
import com.raldeno.zhenhao.base.util.Utility;
import com.raldeno.zhenhao.entertainment.activity.ETserviceInfoActivity;
import com.raldeno.zhenhao.housekeeping.activity.HKcfqjActivity;
import com.raldeno.zhenhao.market.activity.MarketGoodsDetailActivity;
import com.raldeno.zhenhao.my.bean.GoodsCollectBean;

import java.util.ArrayList;

/**
 * 我的收藏商品Adapter
 *
 */
public class CollectGoodsAdapter extends BaseAdapter {

	private Context context;// 运行上下文
	private LayoutInflater inflater;// 视图容器
	/**
	 * Kept by reference, not copied, so the caller's later changes to this list are what the
	 * adapter reads.
	 */
	private ArrayList<GoodsCollectBean> listBean;

	public CollectGoodsAdapter(Context context,
			ArrayList<GoodsCollectBean> listBean) {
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
		// The position doubles as the id, so ids follow list order rather than identifying an
		// item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder vh;
		// A new row is inflated and its views cached in a ViewHolder tag; a recycled row reuses
		// that holder.
		if (v == null) {
			v = inflater.inflate(R.layout.item_collect_goods, null);
			vh = new ViewHolder();
			vh.igHead = (ImageView) v.findViewById(R.id.igHead);
			vh.vName = (TextView) v.findViewById(R.id.vName);
			vh.vMoney = (TextView) v.findViewById(R.id.vMoney);
			vh.ckEdit = (CheckBox) v.findViewById(R.id.ckEdit);
			v.setTag(vh);
		} else {
			vh = (ViewHolder) v.getTag();
		}

		final GoodsCollectBean bean = listBean.get(position);
		ImageUtility iu = new ImageUtility(context);
		iu.showImage(bean.getLogo(), vh.igHead);
		vh.vName.setText(bean.getStoreName());
		// a recycled view still carries the listener of its previous item
		vh.ckEdit.setOnCheckedChangeListener(null);
		// The saved state is applied while no listener is attached, so rebinding never changes the
		// bean.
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
		String money = Utility.formatMoney(bean.getCash());
		vh.vMoney.setText(money);
		vh.ckEdit
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView, boolean status) {
						// On a check the flag flips, so an unchecked bean becomes checked; on an
						// uncheck the flag is cleared.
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
						// Categories "1" and "2" pass the store code and name as "ucode" and
						// "uname", "3" passes the store code as "goodsId", and any other category
						// makes the tap do nothing.
						if (bean.getCategory().equals("1")) {
							Intent intent = new Intent(
									context,
									HKcfqjActivity.class);
							intent.putExtra("ucode",
									bean.getStoreCode());
							intent.putExtra("uname",
									bean.getStoreName());
							context.startActivity(intent);
						} else if (bean.getCategory().equals("2")) {
							Intent intent = new Intent(
									context,
									ETserviceInfoActivity.class);
							intent.putExtra("ucode",
									bean.getStoreCode());
							intent.putExtra("uname",
									bean.getStoreName());
							context.startActivity(intent);
						} else if (bean.getCategory().equals("3")) {
							Intent intent = new Intent(
									context,
									MarketGoodsDetailActivity.class);
							intent.putExtra("goodsId",
									bean.getStoreCode());
							context.startActivity(intent);
						}
					}
				});
		return v;

	}

	class ViewHolder {
		ImageView igHead;
		TextView vName;
		TextView vMoney;
		CheckBox ckEdit;

	}
}
