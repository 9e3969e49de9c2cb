/*
 * Renders the user's coupons (MyCouponBean) as rows with amount, availability, minimum spend and
 * validity period, recycling rows through a ViewHolder tag. The availability flag drives both the
 * left-side background and the status text.
 */
package com.raldeno.zhenhao.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.districtservice.bean.rep.MyCouponBean;

import java.util.ArrayList;

/**
 * 我的优惠卷Adapter
 *
 */
public class MyCouponsAdapter extends BaseAdapter {

	private Context context;// 运行上下文
	private LayoutInflater inflater;// 视图容器
	private ArrayList<MyCouponBean> listBean;

	public MyCouponsAdapter(Context context,
			ArrayList<MyCouponBean> listBean) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder vh;
		if (v == null) {
			v = inflater.inflate(R.layout.adapter_my_coupons, null);
			vh = new ViewHolder();
			vh.linHead = (LinearLayout) v.findViewById(R.id.linHead);
			vh.vMoney = (TextView) v.findViewById(R.id.vMoney);
			vh.vState = (TextView) v.findViewById(R.id.vState);
			vh.vUse = (TextView) v.findViewById(R.id.vUse);
			vh.vTime = (TextView) v.findViewById(R.id.vTime);
			v.setTag(vh);
		} else {
			vh = (ViewHolder) v.getTag();
		}

		MyCouponBean bean = listBean.get(position);
		String state = bean.getFlag();
		// Only the flag "1" counts as usable. Any other value, null included, shows the unusable
		// background and text, and calling equals on the literal avoids dereferencing null.
		if ("1".equals(state)) {
			vh.linHead.setBackgroundResource(R.drawable.coupons_left_r);
			vh.vState.setText("可用");
		}else {
			vh.linHead.setBackgroundResource(R.drawable.coupons_left_x);
			vh.vState.setText("不可用");
		}
		vh.vMoney.setText(CommonUtil.formatMoneyStringInt(String.valueOf(bean.getCash())));
		// With a minimum of 100 this reads "·满100元可用".
		vh.vUse.setText(new StringBuffer("·满").append(bean.getMinCash())
				.append("元可用"));
		// Start and end times are shown exactly as the bean holds them, joined by "至", with no
		// date formatting here.
		vh.vTime.setText(new StringBuffer("·").append(bean.getRcdtime())
				.append("至").append(bean.getEndtime()));
		return v;

	}

	class ViewHolder {
		LinearLayout linHead;
		TextView vMoney;
		TextView vState;
		TextView vUse;
		TextView vTime;
	}
}
