/*
 * Shows the avatars of users who praised a group entry, one round image per NGPraiseBean, and
 * opens PersonalProfileActivity for the avatar that is tapped. getView inflates a row once and
 * keeps its image view in a ViewHolder stored as the row's tag. On every bind it loads the icon
 * through the application-wide ImageUtility and stores the user's ucode on the image view, where
 * the click listener reads it back.
 */
package com.raldeno.zhenhao.neighborhood.group.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.activity.PersonalProfileActivity;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.adapt.RaldenoAdapter;
import com.raldeno.zhenhao.base.image.ImageUtility;
import com.raldeno.zhenhao.base.response.NGPraiseBean;
import com.raldeno.zhenhao.base.view.CircleImageView;

import java.util.ArrayList;

/**
 * 
 * 小组详情界面  里面啊  有关 轮播得   点赞后 绘制得 头像
 * 
 *
 */

public class NGHSVPraiseAdapter extends RaldenoAdapter {
	private Context mContext;
	private LayoutInflater mInflater; // 填充视图
	private ArrayList<NGPraiseBean> list;

	/**
	 * Sets no fields of its own, so only an adapter built with the two-argument constructor has
	 * the context, inflater and list that the other methods use.
	 */
	public NGHSVPraiseAdapter(Context mContext) {
		super(mContext);
	}

	public NGHSVPraiseAdapter (Context aContext, ArrayList<NGPraiseBean> aArrltNGPraiseBean) {
		super(aContext);
		mContext = aContext;
		mInflater = LayoutInflater.from(aContext);
		list = aArrltNGPraiseBean;
	}

	/**
	 * Only swaps the list reference; it does not call notifyDataSetChanged itself.
	 */
	public void setPraiseList(ArrayList<NGPraiseBean> list){
			this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating against parent without attaching gives the row layout params from the
			// list, while the list still adds the row itself.
			convertView = mInflater.inflate(R.layout.listitem_ng_detail_praise, parent,false);
			viewHolder.cicImgView_person = (CircleImageView) convertView.findViewById(R.id.cicImgView_person);
            convertView.setTag (viewHolder);
		} else {
			// A recycled row already holds its ViewHolder, so findViewById runs only once per row
			// view.
			viewHolder = (ViewHolder) convertView.getTag ();
		}
		ImageUtility imageUtility = ZhenhaoApplication.getInstance ().getImageUtility ();
		imageUtility.showImage (list.get (position).getBhdicon()
				, viewHolder.cicImgView_person);
		list.get (position).getUcode();
		// 头像点击进入个人信息界面
		viewHolder.cicImgView_person.setTag(list.get (position).getUcode ());
		// The listener reads the ucode from the view's tag, and both are set again on each bind,
		// so a recycled row opens the user it now shows.
		viewHolder.cicImgView_person.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转到个人信息界面
				// 传递  ucode  进去
				Intent intent = new Intent(mContext, PersonalProfileActivity.class);
				String strUcode = v.getTag().toString();
				intent.putExtra("ucode",strUcode );
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	private class  ViewHolder {
		com.raldeno.zhenhao.base.view.CircleImageView cicImgView_person;
	}
}
