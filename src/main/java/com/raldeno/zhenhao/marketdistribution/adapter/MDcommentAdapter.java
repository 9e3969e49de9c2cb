/*
 * Binds Comment items to rows showing the user name, the getRcdtime text, the content, an avatar
 * image and a star rating. A null or empty list yields the inherited empty view, while each normal
 * row caches its widgets in a ViewHolder tagged under R.id.VIEWTYPE_NORMAL. Images are loaded
 * through the application-wide ImageUtility, which is fetched from ZhenhaoApplication on each
 * normal bind.
 */
package com.raldeno.zhenhao.marketdistribution.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.adapt.RaldenoAdapter;
import com.raldeno.zhenhao.base.image.ImageUtility;
import com.raldeno.zhenhao.marketdistribution.bean.Comment;

import java.util.ArrayList;

public class MDcommentAdapter extends RaldenoAdapter {

	private ArrayList<Comment> list;
	private Context mContext;

	/**
	 * The list stays null here, so every row is the empty view.
	 */
	public MDcommentAdapter(Context tContext) {
		super(tContext);
		mContext = tContext;
	}

	public MDcommentAdapter(Context tContext, ArrayList<Comment> hkcomment) {
		super(tContext);
		list = hkcomment;
		mContext = tContext;
	}

	@Override
	public int getCount() {
		return list != null && list.size() > 0 ? list.size() : VIEWTYPE_EMPTY;
	}

	@Override
	public Comment getItem(int position) {
		return list.get(position);
	}

	@Override
	public boolean isEmpty() {
		return list == null || list != null && list.isEmpty();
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
			ImageUtility imageutil = ZhenhaoApplication.getInstance()
					.getImageUtility();
			ViewHolder vh;
			if (v == null || v.getTag(R.id.VIEWTYPE_NORMAL) == null) {

				vh = new ViewHolder();
				v = LayoutInflater.from(mContext).inflate(
						R.layout.common_item_comment_list, null);

				vh.txt_name = (TextView) v.findViewById(R.id.txt_name);
				vh.txt_riqi = (TextView) v.findViewById(R.id.txt_riqi);
				vh.txt_comment = (TextView) v.findViewById(R.id.txt_comment);
				vh.ratb_pingjia = (RatingBar) v.findViewById(R.id.ratb_pingjia);
				// Indicator mode makes the rating read-only, so the user cannot change a displayed
				// score.
				vh.ratb_pingjia.setIsIndicator(true);
				vh.btn_level = (Button) v.findViewById(R.id.btn_level);
				// The level button is hidden, but its tag still receives the comment's level on
				// each bind.
				vh.btn_level.setVisibility(View.GONE);
				vh.img_logo = (ImageView) v.findViewById(R.id.img_logo);
				v.setTag(R.id.VIEWTYPE_NORMAL, vh);
			} else {
				vh = (ViewHolder) v.getTag(R.id.VIEWTYPE_NORMAL);
			}

			vh.txt_name.setText(getItem(position).getUserName());
			vh.txt_riqi.setText(getItem(position).getRcdtime());
			vh.txt_comment.setText(getItem(position).getContent());
			imageutil.showImage(getItem(position).getBhdicon(), vh.img_logo);
			vh.btn_level.setTag(getItem(position).getLevel());
			// getStar must hold a parseable number such as "4.5". A non-numeric string makes
			// parseFloat throw NumberFormatException, and null makes it throw
			// NullPointerException.
			vh.ratb_pingjia.setRating(Float.parseFloat(list.get(position)
					.getStar()));

		}

		return v;
	}

	private class ViewHolder {
		TextView txt_name, txt_riqi, txt_comment;
		Button btn_level;
		RatingBar ratb_pingjia;
		ImageView img_logo;;
	}

}
