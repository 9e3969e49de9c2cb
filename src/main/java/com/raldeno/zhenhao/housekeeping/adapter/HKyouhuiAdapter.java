/*
 * Shows the user's coupons as rows of adapter_my_coupons and lets the user pick one to hand back
 * to the screen that asked for it. Every row is drawn as available, with the cash amount, the
 * minimum spend and the validity period. Tapping a row packs that HKyouhui into a result intent
 * under "youhui", returns it with result code 100 and finishes the activity; the "intentfrom"
 * extra of the constructor's intent decides whether the result names MDOrderActivity or
 * ETorderActivity.
 */
package com.raldeno.zhenhao.housekeeping.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.adapt.RaldenoAdapter;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.entertainment.activity.ETorderActivity;
import com.raldeno.zhenhao.housekeeping.bean.HKyouhui;
import com.raldeno.zhenhao.marketdistribution.activity.MDOrderActivity;

import java.util.ArrayList;

/**
 * 我的代金券适配器adapter
 * 
 */
public class HKyouhuiAdapter extends RaldenoAdapter {
	private ArrayList<HKyouhui> list;
	/**
	 * Intent that started the hosting screen; only its "intentfrom" extra is read, and only when a
	 * row is tapped.
	 */
	private Intent mIntent;
	private Activity activity;
	private LayoutInflater inflater;

	public HKyouhuiAdapter(Activity activity, ArrayList<HKyouhui> lisBean,
			Intent intent) {
		super(activity);
		this.activity = activity;
		this.list = lisBean;
		inflater = LayoutInflater.from(activity);
		this.mIntent = intent;
	}

	public boolean isEmpty() {
		return list == null || (list != null && list.isEmpty()) ? true : false;
	}

	@Override
	public int getCount() {
		return list.size() > 0 ? list.size() : VIEWTYPE_EMPTY;
	}

	@Override
	public HKyouhui getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		View v = convertView;
		ViewHolder vh = null;
		// Only views carrying a ViewHolder under R.id.VIEWTYPE_NORMAL are reused; any other
		// recycled view is replaced by a fresh inflation.
		if ((v != null) && (v.getTag(R.id.VIEWTYPE_NORMAL) != null)) {
			vh = (ViewHolder) v.getTag(R.id.VIEWTYPE_NORMAL);
		} else {
			v = inflater.inflate(R.layout.adapter_my_coupons, null);
			vh = new ViewHolder();

			vh.linHead = (LinearLayout) v.findViewById(R.id.linHead);
			vh.vMoney = (TextView) v.findViewById(R.id.vMoney);
			vh.vState = (TextView) v.findViewById(R.id.vState);
			vh.vUse = (TextView) v.findViewById(R.id.vUse);
			vh.vTime = (TextView) v.findViewById(R.id.vTime);

			v.setTag(R.id.VIEWTYPE_NORMAL, vh);
		}
		HKyouhui bean = getItem(position);
		// Background and the 可用 label are set the same way for every coupon, whatever its fields
		// hold.
		vh.linHead.setBackgroundResource(R.drawable.coupons_left_r);
		vh.vState.setText("可用");

		vh.vMoney.setText(CommonUtil.formatMoneyStringInt(bean.getCash()));
		// Builds the minimum-spend line, e.g. a minimum of 50 gives "·满50元可用".
		vh.vUse.setText(new StringBuffer("·满").append(bean.getMinCash())
				.append("元可用"));

		// Validity reads as the coupon's rcdtime, then 至, then its endtime.
		vh.vTime.setText(new StringBuffer("·").append(bean.getRcdtime())
				.append("至").append(bean.getEndtime()));
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = null;
				Bundle bundle = new Bundle();
				HKyouhui hkyouhui = getItem(position);
				bundle.putSerializable("youhui", hkyouhui);
				//判断是从哪里跳转的。
				if (mIntent.getStringExtra("intentfrom").equals("mdorderactivity")) {
					intent = new Intent(activity, MDOrderActivity.class);
				}else if (mIntent.getStringExtra("intentfrom").equals("ETorderActivity")) {
					intent = new Intent(activity, ETorderActivity.class);
				}
				intent.putExtras(bundle);
				// The intent is returned as the activity result rather than started, so the caller
				// receives the chosen coupon in its result callback with code 100.
				activity.setResult(100, intent);
				activity.finish();
			}
		});
		return v;
	}

	class ViewHolder {
		public LinearLayout linHead;
		public TextView vMoney;
		public TextView vState;
		public TextView vUse;
		public TextView vTime;
	}
}
