/*
 * Shows the pictures chosen for a new post as a grid of square thumbnails, up to nine. An entry
 * with an empty url is the add slot, drawn with a placeholder and no delete button. Tapping any
 * image opens PicturePickActivity with the row position as request code. Deleting edits the shared
 * list in place and asks the host activity to redraw it through repaint.
 */
package com.raldeno.zhenhao.neighborhood.group.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.adapt.RaldenoAdapter;
import com.raldeno.zhenhao.base.util.Utility;
import com.raldeno.zhenhao.housekeeping.bean.PictureBean;
import com.raldeno.zhenhao.neighborhood.group.activity.NGArticleAddActivity;
import com.raldeno.zhenhao.neighborhood.group.activity.NGArticleAddSecondeHandActivity;
import com.raldeno.zhenhao.view.pickpicture.PicturePickActivity;

import java.util.ArrayList;

/**
 * 类描述：话题添加   图片拾取器Adapter
 */
public class PicturePickAdatpter extends RaldenoAdapter {

	private LayoutInflater inflater;// 填充视图
	/**
	 * Held by reference, so the delete button changes the caller's list directly.
	 */
	private ArrayList<PictureBean> listBean;// 图片实体列表
	private Activity activity;

	public PicturePickAdatpter(Activity activity, ArrayList<PictureBean> listBean) {
		super(activity);
		this.activity = activity;
		this.listBean = listBean;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return listBean != null ? listBean.size() : 0;
	}

	@Override
	public PictureBean getItem(int position) {
		return listBean.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder vh;
		if (v == null) {
			vh = new ViewHolder();
			v = inflater.inflate(R.layout.item_picture_pick, null);
			vh.relative_all = (RelativeLayout) v.findViewById(R.id.relative_all);
			vh.button_delete = (Button) v.findViewById(R.id.button_delete);
			vh.image_picture = (ImageView) v.findViewById(R.id.image_picture);
			// The side of each square thumbnail comes from Utility.getItemWidth with two
			// small-margin dimensions and a count of 3, and is set only when a row is first
			// created.
			int size = Utility.getItemWidth(activity, R.dimen.common_margin_small, R.dimen.common_margin_small, 3);
			ViewGroup.LayoutParams param = vh.image_picture.getLayoutParams();
			param.height = size; // 设置image高度
			param.width = size; // 设置image宽度
			v.setTag(vh);
		} else {
			vh = (ViewHolder) v.getTag();
		}
		// The add slot hides the delete button, so a listener left on it from an earlier bind
		// cannot be triggered.
		if (TextUtils.isEmpty(getItem(position).getUrlPath())) {
			vh.image_picture.setBackgroundResource(R.drawable.shangchuanzhaopian);
			vh.button_delete.setVisibility(View.GONE);
		} else {
			ZhenhaoApplication.getInstance().getImageUtility().showImage(getItem(position).getUrlPath(), vh.image_picture);
			vh.button_delete.setVisibility(View.VISIBLE);
			vh.button_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 列表已满时删除后补回一个空的添加位
					if (listBean.size() == 9 && !TextUtils.isEmpty(listBean.get(8).getUrlPath())) {
						// Worked example: with nine filled pictures, deleting index 2 first grows
						// the list to ten, and the removal below leaves eight pictures plus an
						// empty slot at index 8.
						PictureBean bean = new PictureBean();
						bean.setUrlPath("");
						listBean.add(bean);
					}
					// position is the index captured when this row was bound, and the list is
					// changed before the host is told.
					listBean.remove(position);
					// Only NGArticleAddActivity and NGArticleAddSecondeHandActivity get repaint
					// called with the changed list.
					if (activity instanceof NGArticleAddActivity) {//发布奇闻
						((NGArticleAddActivity) activity).repaint(listBean);
					}else if(activity instanceof NGArticleAddSecondeHandActivity){//发布二手
						((NGArticleAddSecondeHandActivity) activity).repaint(listBean);
					}
				}
			});
		}
		vh.image_picture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("pictureNumber", "9");
				intent.setClass(activity, PicturePickActivity.class);
				// The picker gets the limit as the string "9", and the request code equals the
				// tapped slot's position, so the result can be matched to that slot.
				activity.startActivityForResult(intent, position);
			}
		});
		return v;
	}

	class ViewHolder {
		RelativeLayout relative_all;
		Button button_delete;
		ImageView image_picture;
	}
}
