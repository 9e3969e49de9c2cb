/*
 * Fills a merchant's list. The constructor adds a header with the company's name, rating, address
 * and tappable phone. Each row shows one service item with its first picture, name, price and sold
 * count, and opens ETserviceInfoActivity for that item's code and name. With no items, getView
 * returns the base class's empty view instead of rows.
 */
package com.raldeno.zhenhao.entertainment.adapter;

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
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.entertainment.activity.ETserviceInfoActivity;
import com.raldeno.zhenhao.entertainment.bean.ETcompanyInfo;
import com.raldeno.zhenhao.entertainment.bean.ETserviceInfo;
import com.raldeno.zhenhao.entertainment.bean.rep.ETcompanyInfoRep;
import com.raldeno.zhenhao.housekeeping.bean.Broad;

import java.util.ArrayList;

/**
 * 商家页：列表头显示商户信息，每行一个项目
 */
public class ETcompanyInfoAdapter extends RaldenoAdapter {
	private ArrayList<ETserviceInfo> list;
	private Activity activity;
	private LayoutInflater inflater;

	public ETcompanyInfoAdapter(Activity activity, ETcompanyInfoRep rep, ListView listView) {
		super(activity);
		this.activity = activity;
		// A null item list becomes empty, so size and isEmpty never see null. rep.getInfo() itself
		// must not be null.
		this.list = rep.getInfo().getItem() == null ? new ArrayList<ETserviceInfo>()
				: rep.getInfo().getItem();
		inflater = LayoutInflater.from(activity);
		// The header is built once from the reply's company. Later data changes do not update it.
		listView.addHeaderView(getHeadView(rep.getInfo().getCompany()));
	}

	private View getHeadView(final ETcompanyInfo company) {
		View v = inflater.inflate(R.layout.item_etcompany_head, null);
		TextView txt_name = (TextView) v.findViewById(R.id.txt_name);
		RatingBar ratb_pingjia = (RatingBar) v.findViewById(R.id.ratb_pingjia);
		TextView txt_address = (TextView) v.findViewById(R.id.txt_address);
		TextView txt_phone = (TextView) v.findViewById(R.id.txt_phone);

		txt_name.setText(company.getUname());
		ratb_pingjia.setRating(company.getStar());
		txt_address.setText(company.getAddress());
		txt_phone.setText(company.getPhone());
		txt_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the dialer with the company's number rather than placing the call.
				CommonUtil.makePhone(company.getPhone(), activity);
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
		// With no items this reports VIEWTYPE_EMPTY rows, so getView can return the empty view.
		// The count is then that constant, not the list size.
		return list.size() > 0 ? list.size() : VIEWTYPE_EMPTY;
	}

	@Override
	public ETserviceInfo getItem(int position) {
		// Positions here exclude the header, because the ListView's header wrapper shifts them
		// before calling in.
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
		// The holder is stored under the VIEWTYPE_NORMAL key. A recycled view without that tag is
		// inflated afresh instead of reused.
		if ((v != null) && (v.getTag(R.id.VIEWTYPE_NORMAL) != null)) {
			vh = (ViewHolder) v.getTag(R.id.VIEWTYPE_NORMAL);
		} else {
			v = inflater.inflate(R.layout.item_etcompany_item, null);
			vh = new ViewHolder();

			vh.img_logo = (ImageView) v.findViewById(R.id.img_logo);
			vh.txt_name = (TextView) v.findViewById(R.id.txt_name);
			vh.txt_price = (TextView) v.findViewById(R.id.txt_price);
			vh.txt_countsail = (TextView) v.findViewById(R.id.txt_countsail);

			v.setTag(R.id.VIEWTYPE_NORMAL, vh);
		}
		ArrayList<Broad> broad = getItem(position).getBroad();
		// Uses the first broad entry's small picture, or passes null when there is none.
		ZhenhaoApplication.getInstance().getImageUtility()
				.showImage(broad != null && broad.size() > 0 ? broad.get(0).getsPic() : null, vh.img_logo);
		vh.txt_name.setText(getItem(position).getUname());
		vh.txt_price.setText("￥" + CommonUtil.formatMoneyString(getItem(position).getCash()));
		vh.txt_countsail.setText("已售" + getItem(position).getSailNum() + "件");
		// A new listener is set on every bind so that a recycled row opens the item it now shows.
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, ETserviceInfoActivity.class);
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
