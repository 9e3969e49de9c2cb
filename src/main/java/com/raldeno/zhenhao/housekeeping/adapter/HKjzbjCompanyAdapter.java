/*
 * Fills a ListView for one housekeeping company: the constructor turns the company record into a
 * header view on the ListView and keeps its service list as the rows. Each row shows a service's
 * logo, name, hourly price and order count, and tapping it opens HKcfqjActivity with the service's
 * ucode and uname. A missing service list becomes an empty one, which switches the adapter to the
 * inherited empty view.
 */
package com.raldeno.zhenhao.housekeeping.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.adapt.RaldenoAdapter;
import com.raldeno.zhenhao.base.image.ImageUtility;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.housekeeping.activity.HKcfqjActivity;
import com.raldeno.zhenhao.housekeeping.bean.HKJzbj;
import com.raldeno.zhenhao.housekeeping.bean.HKJzbjFuwuBean;
import com.raldeno.zhenhao.housekeeping.bean.rep.HKJzbjCompanyRep;

import java.util.ArrayList;

/**
 * 家政公司详情：列表头显示公司信息，每行一项服务
 */
public class HKjzbjCompanyAdapter extends RaldenoAdapter {
	private ArrayList<HKJzbjFuwuBean> list;
	private Activity activity;
	private LayoutInflater inflater;

	public HKjzbjCompanyAdapter(Activity activity, HKJzbjCompanyRep rep, ListView listView) {
		super(activity);
		this.activity = activity;
		// A null service list is replaced with an empty list, so isEmpty and getCount never see
		// null.
		this.list = rep.getInfo().getService() == null ? new ArrayList<HKJzbjFuwuBean>()
				: rep.getInfo().getService();
		inflater = LayoutInflater.from(activity);
		// The header is added while the adapter is being built, before the caller can pass it to
		// setAdapter, which older Android versions require for header views.
		listView.addHeaderView(getHeadView(rep.getInfo().getHouse()));
	}

	private View getHeadView(final HKJzbj house) {
		View v = inflater.inflate(R.layout.item_hkjzbj_company_head, null);
		ImageView img_logo = (ImageView) v.findViewById(R.id.img_logo);
		TextView txt_name = (TextView) v.findViewById(R.id.txt_name);
		RatingBar ratb_pingjia = (RatingBar) v.findViewById(R.id.ratb_pingjia);
		TextView txt_address = (TextView) v.findViewById(R.id.txt_address);
		TextView txt_phone = (TextView) v.findViewById(R.id.txt_phone);

		ZhenhaoApplication.getInstance().getImageUtility().showImage(house.getLogo(), img_logo);
		txt_name.setText(house.getUname());
		ratb_pingjia.setRating(house.getStar());
		txt_address.setText(house.getAddress());
		txt_phone.setText(house.getPhone());
		txt_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUtil.makePhone(house.getPhone(), activity);
			}
		});
		return v;
	}

	@Override
	public boolean isEmpty() {
		return list.isEmpty();
	}

	@Override
	public int getCount() {
		// With no services the count is the inherited VIEWTYPE_EMPTY, and getView returns the
		// empty view for every position without touching the list.
		return list.size() > 0 ? list.size() : VIEWTYPE_EMPTY;
	}

	@Override
	public HKJzbjFuwuBean getItem(int position) {
		return list.get(position);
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
		// Only views carrying a ViewHolder under VIEWTYPE_NORMAL are reused; any other convertView
		// is replaced by a freshly inflated row.
		if ((v != null) && (v.getTag(R.id.VIEWTYPE_NORMAL) != null)) {
			vh = (ViewHolder) v.getTag(R.id.VIEWTYPE_NORMAL);
		} else {
			v = inflater.inflate(R.layout.item_hkjzbj_company_service, null);
			vh = new ViewHolder();

			vh.img_logo = (ImageView) v.findViewById(R.id.img_logo);
			vh.txt_name = (TextView) v.findViewById(R.id.txt_name);
			vh.txt_price = (TextView) v.findViewById(R.id.txt_price);
			vh.txt_countsail = (TextView) v.findViewById(R.id.txt_countsail);

			v.setTag(R.id.VIEWTYPE_NORMAL, vh);
		}
		ImageUtility imageUtility = ZhenhaoApplication.getInstance().getImageUtility();
		imageUtility.showImage(getItem(position).getLogo(), vh.img_logo);
		vh.txt_name.setText(getItem(position).getUname());
		// The price goes through formatMoneyString and gets the per-hour suffix; sailNum is
		// inserted as it is.
		vh.txt_price.setText(CommonUtil.formatMoneyString(getItem(position).getCash()) + "元/小时");
		vh.txt_countsail.setText("共" + getItem(position).getSailNum() + "人下单");
		// A new listener is set on every bind because a reused row would otherwise keep the
		// previous position.
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, HKcfqjActivity.class);
				intent.putExtra("ucode", getItem(position).getUcode());
				intent.putExtra("uname", getItem(position).getUname());
				activity.startActivity(intent);
			}
		});
		return v;
	}

	class ViewHolder {
		public ImageView img_logo;
		public TextView txt_name;
		public TextView txt_price;
		public TextView txt_countsail;
	}
}
