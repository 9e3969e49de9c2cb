/*
 * Shows the avatars of a group's participants, one round image per NGJoinUp, using the same row
 * layout as the praise avatars. Rows are inflated once and reused through a ViewHolder kept in the
 * row's tag. Each bind loads bhdicon through the shared ImageUtility and puts the participant's
 * ucode on the image, and a tap sends that ucode to PersonalProfileActivity as the "ucode" extra.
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
import com.raldeno.zhenhao.base.view.CircleImageView;
import com.raldeno.zhenhao.neighborhood.group.bean.NGJoinUp;

import java.util.ArrayList;

/**
 * 
 * 小组详情界面  里面  参与者的 头像
 * 
 *
 */

public class NGJoinUpAdapter extends RaldenoAdapter {
	private Context mContext;
	private LayoutInflater mInflater; // 填充视图
	private ArrayList<NGJoinUp> list;

	/**
	 * Leaves mContext, mInflater and list unset; getCount and getView need the two-argument
	 * constructor or, for the list, setList.
	 */
	public NGJoinUpAdapter(Context mContext) {
		super(mContext);
	}

	public NGJoinUpAdapter (Context aContext,ArrayList<NGJoinUp> list) {
		super(aContext);
		mContext = aContext;
		mInflater = LayoutInflater.from(aContext);
		this. list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Replaces the list reference only; the caller has to refresh the list view itself.
	 */
	public void setList(ArrayList<NGJoinUp> list){
		this.list = list ;
		}

	@Override
	public NGJoinUp getItem(int position) {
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
			// Attaching is left to the list, but passing parent lets the layout's root size
			// attributes apply.
			convertView = mInflater.inflate(R.layout.listitem_ng_detail_praise, parent,false);
			viewHolder.cicImgView_person = (CircleImageView) convertView.findViewById(R.id.cicImgView_person);
            convertView.setTag (viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag ();
		}
		ImageUtility imageUtility = ZhenhaoApplication.getInstance ().getImageUtility ();
		imageUtility.showImage (list.get (position).getBhdicon()
				, viewHolder.cicImgView_person);
		list.get (position).getUcode();

		// 头像点击进入个人信息界面
		viewHolder.cicImgView_person.setTag(list.get (position).getUcode ());
		// Tag and listener are reset on each bind, so a reused row never carries the previous
		// participant's ucode.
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
