/*
 * Feeds a list view with ETcommentInfo rows: each row shows the commenter's name, the time text,
 * the comment body, an avatar image and a read-only star rating, filled in through a recycled
 * ViewHolder. When the list is null or empty, getView instead returns a plain TextView saying the
 * shop has no reviews yet. In that case getItemViewType reports the empty ordinal, so the two
 * kinds of row are not recycled into each other.
 */
package com.raldeno.zhenhao.entertainment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.adapt.RaldenoAdapter;
import com.raldeno.zhenhao.base.image.ImageUtility;
import com.raldeno.zhenhao.entertainment.bean.ETcommentInfo;

import java.util.ArrayList;

public class ETcommentInfoAdapter extends RaldenoAdapter{

	private Context mContext;
	/**
	 * Only the two-argument constructor sets this; with the one-argument constructor it stays null
	 * and isEmpty() reports true.
	 */
	private ArrayList<ETcommentInfo> list;
	
	public ETcommentInfoAdapter(Context tContext) {
		super(tContext);
		mContext = tContext;
	}
	
	public ETcommentInfoAdapter(Context tContext,ArrayList<ETcommentInfo> commentInfo) {
		super(tContext);
		list=commentInfo;
		this.mContext=tContext;
	}
	
	@Override
	public int getCount() {
		// With no comments the count becomes the VIEWTYPE_EMPTY constant rather than the list
		// size, and getView builds the placeholder for each such position.
		return list.size() > 0 ? list.size() : VIEWTYPE_EMPTY;
	}

	@Override
	public ETcommentInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public boolean isEmpty() {
		return list == null || (list != null && list.isEmpty());
	}

	@Override
	public View getEmptyView(ViewGroup parent) {
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		TextView v = new TextView(mContext);
		v.setLayoutParams(lp);
		v.setPadding(20, 0, 0, 0);
		v.setText("本店暂时没有评价");
		// Attaching a listener, even an empty one, makes the TextView clickable, so taps on the
		// placeholder are consumed here and do not reach the list's item click handling.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		return v;
	}

	@Override
	public int getItemViewType(int position) {
		// Follows the enum's declaration order: an empty list gives 0 and a filled one gives 1, so
		// reordering VIEWTYPE changes these numbers.
		return isEmpty() ? VIEWTYPE.VIEWTYPE_EMPTY.ordinal() : VIEWTYPE.VIEWTYPE_NORMAL.ordinal();
	}
	
	private class ViewHolder{
		TextView txt_name;
		TextView txt_riqi;
		TextView txt_comment;
		RatingBar ratb_pingjia;
		ImageView img_logo;
		Button btn_level;
	}

	public static enum VIEWTYPE {
		VIEWTYPE_EMPTY, VIEWTYPE_NORMAL
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View vi =null;
		ImageUtility imageutil = ZhenhaoApplication.getInstance().getImageUtility();
		// The placeholder is built fresh on each call and convertView is ignored, so it never
		// needs a ViewHolder tag.
		if (isEmpty()) {
			vi = getEmptyView(parent);
		} else {
			
			// Each row view is inflated and its children found only once; the holder is stored as
			// the tag, so a recycled convertView skips findViewById on later calls.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_etcomment_list, null);
				holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
				holder.txt_riqi = (TextView) convertView.findViewById(R.id.txt_riqi);
				holder.txt_comment = (TextView) convertView.findViewById(R.id.txt_comment);
				holder.ratb_pingjia = (RatingBar) convertView.findViewById(R.id.ratb_pingjia);
				holder.btn_level = (Button) convertView.findViewById(R.id.btn_level);
				// The level button is hidden once at inflation, but its text is still set for each
				// row below.
				holder.btn_level.setVisibility(View.GONE);
				holder.img_logo = (ImageView) convertView.findViewById(R.id.img_logo);
				convertView.setTag(holder);
				
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.txt_name.setText(getItem(position).getUserName());
			holder.txt_riqi.setText(getItem(position).getRcdtime());
			holder.txt_comment.setText(getItem(position).getContent());
			
			imageutil.showImage(getItem(position).getBhdicon(), holder.img_logo);
			holder.btn_level.setText(getItem(position).getLevel());
			
			// getStar() must hold text that Float.parseFloat accepts; for example "4.5" sets four
			// and a half stars. The indicator flag keeps the user from changing the rating.
			holder.ratb_pingjia.setRating(Float.parseFloat(getItem(position).getStar()));
			holder.ratb_pingjia.setIsIndicator(true);
			vi=convertView;
		}
		return vi;
	}



}
