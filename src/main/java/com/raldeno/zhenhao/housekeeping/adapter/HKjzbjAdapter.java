/*
 * Lists HKJzbj service providers as rows of item_hkjzbj_list with logo, name, order count,
 * distance and star rating, and opens HKjzbjCompanyActivity for the tapped provider. A null or
 * empty list makes getView return the inherited empty view. Each row keeps its ViewHolder under
 * the R.id.VIEWTYPE_NORMAL tag key, so a recycled view without that key, such as the empty view,
 * is replaced by a fresh inflation.
 */
package com.raldeno.zhenhao.housekeeping.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.adapt.RaldenoAdapter;
import com.raldeno.zhenhao.base.image.ImageUtility;
import com.raldeno.zhenhao.housekeeping.activity.HKjzbjCompanyActivity;
import com.raldeno.zhenhao.housekeeping.bean.HKJzbj;

import java.util.ArrayList;

public class HKjzbjAdapter extends RaldenoAdapter {
	private ArrayList<HKJzbj> list;
	private Activity activity;
	private LayoutInflater inflater;
	
	public HKjzbjAdapter(Activity activity, ArrayList<HKJzbj> lisBean) {
		super(activity);
		this.activity = activity;
		this.list = lisBean;
		inflater = LayoutInflater.from(activity);
	}
	
	public boolean isEmpty() {
		return list == null || (list != null && list.isEmpty()) ? true : false;
	}

	@Override
	public int getCount() {
		return list.size() > 0 ? list.size() : VIEWTYPE_EMPTY;
	}

	@Override
	public HKJzbj getItem(int position) {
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
		// Checking the keyed tag rather than just convertView != null keeps a recycled view of
		// another kind from being cast to ViewHolder.
		if ((v != null) && (v.getTag(R.id.VIEWTYPE_NORMAL) != null)) {
			vh = (ViewHolder) v.getTag(R.id.VIEWTYPE_NORMAL);
		} else {
			v = inflater.inflate(R.layout.item_hkjzbj_list, null);
			vh = new ViewHolder();

			vh.img_logo = (ImageView)v.findViewById(R.id.img_logo);
			vh.txt_name = (TextView) v.findViewById(R.id.txt_name);
			vh.txt_address= (TextView) v.findViewById(R.id.txt_address);
			vh.txt_juli= (TextView) v.findViewById(R.id.txt_juli);
			vh.ratb_pingjia=(RatingBar)v.findViewById(R.id.ratb_pingjia);
			
			v.setTag(R.id.VIEWTYPE_NORMAL, vh);
		}
		ImageUtility imageUtility = ZhenhaoApplication.getInstance().getImageUtility();
		// Falls back to a new ImageUtility built from the activity when the application does not
		// supply one.
		if (imageUtility == null) {
			imageUtility = new ImageUtility(activity);
		}
		imageUtility.showImage(getItem(position).getLogo(), vh.img_logo);
		vh.txt_name.setText(getItem(position).getUname());
		// The address field shows the order count, e.g. a bill of 12 gives "共12人下单".
		vh.txt_address.setText("共"+getItem(position).getBill()+"人下单");
		vh.txt_juli.setText(getItem(position).getDistance());
		vh.ratb_pingjia.setRating(getItem(position).getStar());
		// A new listener is attached on every bind because it captures this call's position;
		// keeping the old one would open the provider last shown in the recycled row.
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,HKjzbjCompanyActivity.class);
				// HKjzbjCompanyActivity receives the provider's ucode and uname as extras under
				// those keys.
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
		public TextView txt_address;
		public TextView txt_juli;
		public RatingBar ratb_pingjia;
	}
}
