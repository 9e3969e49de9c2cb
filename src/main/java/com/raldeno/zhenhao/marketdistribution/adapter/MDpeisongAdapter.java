/*
 * Lists MDpeisong shops for an Activity, showing each shop's logo, name, distance, star rating and
 * a text line built around its cash value. Each bind reads the shop's status. Status "0" shows a
 * badge and leaves the row unclickable; any other status attaches a click listener that starts
 * MDfenleiActivity with the shop. The category given to the constructor is written onto the
 * clicked shop before the shop is serialized into the Intent, so the next screen receives the
 * category with it. Null or empty lists fall back to the inherited empty view.
 */
package com.raldeno.zhenhao.marketdistribution.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.raldeno.zhenhao.marketdistribution.activity.MDfenleiActivity;
import com.raldeno.zhenhao.marketdistribution.bean.MDpeisong;

import java.util.ArrayList;

public class MDpeisongAdapter extends RaldenoAdapter {

	private ArrayList<MDpeisong> list;
	private LayoutInflater inflater;
	private String category;
	private Activity activity;

	public MDpeisongAdapter(Activity activity, ArrayList<MDpeisong> lisBean,
			String category) {
		super(activity);
		this.activity = activity;
		list = lisBean;
		inflater = LayoutInflater.from(activity);
		this.category = category;
	}

	@Override
	public boolean isEmpty() {
		return list == null || list != null && list.isEmpty();
	}

	@Override
	public int getCount() {
		return list != null && list.size() > 0 ? list.size() : VIEWTYPE_EMPTY;
	}

	@Override
	public MDpeisong getItem(int position) {
		// Returns null for a null list; getView never reaches this while isEmpty is true.
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View v = convertView;
		if (isEmpty()) {
			v = getEmptyView(parent);
		} else {
			ViewHolder vh;
			if (v != null && v.getTag(R.id.VIEWTYPE_NORMAL) != null) {
				vh = (ViewHolder) v.getTag(R.id.VIEWTYPE_NORMAL);

			} else {
				v = inflater.inflate(R.layout.item_mdpeisong_list, null);

				vh = new ViewHolder();
				vh.img_logo = (ImageView) v.findViewById(R.id.img_logo);
				vh.txt_name = (TextView) v.findViewById(R.id.txt_name);
				vh.txt_juli = (TextView) v.findViewById(R.id.txt_juli);
				vh.ratb_pingjia = (RatingBar) v.findViewById(R.id.ratb_pingjia);
				vh.txt_mfps = (TextView) v.findViewById(R.id.txt_mfps);
				vh.txt_biaozhi = (TextView) v.findViewById(R.id.txt_biaozhi);
				v.setTag(R.id.VIEWTYPE_NORMAL, vh);
			}
			ImageUtility imageUtility = ZhenhaoApplication.getInstance()
					.getImageUtility();

			imageUtility.showImage(getItem(position).getLogo(), vh.img_logo);
			vh.txt_name.setText(getItem(position).getUname());
			vh.txt_juli.setText(getItem(position).getDistance());
			vh.ratb_pingjia.setRating(Float.parseFloat(getItem(position)
					.getStar()));
			vh.txt_mfps.setText("满" + getItem(position).getCash() + "元免费配送");

			// status "0": the shop is closed and cannot be opened
			if (getItem(position).getStatu().equals("0")) {
				vh.txt_biaozhi.setVisibility(View.VISIBLE);
				vh.txt_biaozhi.setText("商家休息");
				// Clearing the listener matters because rows are recycled: a view last bound to an
				// open shop would otherwise keep that shop's listener.
				v.setOnClickListener(null);
			} else {
				vh.txt_biaozhi.setVisibility(View.GONE);
				v.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity,
								MDfenleiActivity.class);
						Bundle bundle = new Bundle();
						// This changes the list item itself, so the category stays set on it after
						// navigation.
						getItem(position).setCategory(category);
						bundle.putSerializable("mdpeisong", getItem(position));
						// The receiver gets a Bundle under the "bundle" extra, holding the shop as
						// "mdpeisong" and "from" set to "init".
						bundle.putString("from", "init");
						intent.putExtra("bundle", bundle);
						activity.startActivity(intent);
					}
				});
			}
		}
		return v;

	}

	class ViewHolder {
		ImageView img_logo;
		TextView txt_name, txt_juli, txt_mfps, txt_biaozhi;
		RatingBar ratb_pingjia;
	}

}
