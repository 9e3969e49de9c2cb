/*
 * Binds the category entries of a drop-down menu into rows of a round image and a name. Each entry
 * is a HashMap read by the keys "catagory_id" and "catagory_name". getView inflates a row once and
 * fixes the image's width from the value given to the constructor. On every bind it parses the id
 * and picks that category's border colour from the app's colour resources.
 */
package com.raldeno.zhenhao.neighborhood.group.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.adapt.RaldenoAdapter;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.base.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 下拉菜单分类适配器  
 * 
 *
 */

public class NGPpwMenuAdapter extends RaldenoAdapter {

	/**
	 * Held by reference; entries are read on each bind, so changes to the caller's list show up at
	 * the next redraw.
	 */
	private ArrayList<HashMap> mArrltHashMapCatagory; // 分类数据源
	private Context mContext; // 上下文
	/**
	 * Width in pixels given to each row's image; its height stays wrap content.
	 */
	private int mIntGatagoryWidth;// 标签宽度

	/**
	 * 构造函数
	 * 
	 * @param lContext
	 * @param lArrltHashMapCatalog
	 * @param lIntGatagoryWidth
	 */
	public NGPpwMenuAdapter(Context lContext,
			ArrayList<HashMap> lArrltHashMapCatalog, int lIntGatagoryWidth) {
		super(lContext);
		this.mArrltHashMapCatagory = lArrltHashMapCatalog;
		this.mContext = lContext;
		this.mIntGatagoryWidth = lIntGatagoryWidth;
	}

	/**
	 * 分类元素个数
	 * 
	 * @return int
	 */
	@Override
	public int getCount() {
		return mArrltHashMapCatagory.size();
	}

	/**
	 * 获取分类元素
	 * 
	 * @param position
	 * @return
	 */
	@Override
	public Object getItem(int position) {
		return mArrltHashMapCatagory.get(position);
	}

	/**
	 * 获取元素id
	 * 
	 * @return long
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 分类适配器
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the root's layout attributes from XML are not applied;
			// the image's size is set in code below.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.ppw_neighborhood_group_all_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.cicImgView_category_pic = (CircleImageView) convertView
					.findViewById(R.id.cicImgView_category_pic);
			// 设置标签宽度
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					mIntGatagoryWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			holder.cicImgView_category_pic.setLayoutParams(params);
			// 分类名称
			holder.txt_category_name = (TextView) convertView
					.findViewById(R.id.txt_category_name);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The id may be any object and is turned into text, then into an int. If CommonUtil.isNull
		// returns true for that text the row is treated as category 0, and text that is not a
		// whole number makes parseInt throw NumberFormatException.
		String strCategory = mArrltHashMapCatagory.get(position).get("catagory_id").toString();
		int lIntCategory = 0;
		if(!CommonUtil.isNull(strCategory)){
			lIntCategory = Integer.parseInt(strCategory);
		}
		
		// Each id from 0 to 7, and 9, sets its own border colour and the row's name; for example
		// "3" parses to 3 and gives the pet colour. Id 8 and any other value fall to default,
		// which sets neither colour nor name, so a recycled row keeps what it showed before.
		switch (lIntCategory) {
			case 0:
				holder.cicImgView_category_pic.setBorderColor(mContext
						.getResources().getColor(R.color.category_event));
				holder.txt_category_name.setText(mArrltHashMapCatagory
						.get(position).get("catagory_name").toString());
				break;
	
			/* 体育运动 */
			case 1:
				holder.cicImgView_category_pic.setBorderColor(mContext
						.getResources().getColor(R.color.category_sport));
				holder.txt_category_name.setText(mArrltHashMapCatagory
						.get(position).get("catagory_name").toString());
				break;
	
			/* 亲子天地 */
			case 2:
				holder.cicImgView_category_pic.setBorderColor(mContext
						.getResources().getColor(R.color.category_parent_child));
				holder.txt_category_name.setText(mArrltHashMapCatagory
						.get(position).get("catagory_name").toString());
				break;
	
			/* 宠物 */
			case 3:
				holder.cicImgView_category_pic.setBorderColor(mContext
						.getResources().getColor(R.color.category_pet));
				holder.txt_category_name.setText(mArrltHashMapCatagory
						.get(position).get("catagory_name").toString());
				break;
	
			/* 周边游 */
			case 4:
				holder.cicImgView_category_pic.setBorderColor(mContext
						.getResources().getColor(R.color.category_resort));
				holder.txt_category_name.setText(mArrltHashMapCatagory
						.get(position).get("catagory_name").toString());
				break;
	
			/* 交友消遣 */
			case 5:
				holder.cicImgView_category_pic.setBorderColor(mContext
						.getResources().getColor(R.color.category_chess_cards));
				holder.txt_category_name.setText(mArrltHashMapCatagory
						.get(position).get("catagory_name").toString());
				break;
	
			/* 儿童二手物品交易 */
			case 6:
				holder.cicImgView_category_pic.setBorderColor(mContext
						.getResources().getColor(R.color.category_child_sale));
				holder.txt_category_name.setText(mArrltHashMapCatagory
						.get(position).get("catagory_name").toString());
				break;
	
			/* 吃货购物 */
			case 7:
				holder.cicImgView_category_pic
						.setBorderColor(mContext.getResources().getColor(
								R.color.category_shopping_share));
				holder.txt_category_name.setText(mArrltHashMapCatagory
						.get(position).get("catagory_name").toString());
				break;
	
			/* 全部 */
			case 9:
				holder.cicImgView_category_pic.setBorderColor(mContext
						.getResources().getColor(R.color.category_all));
				holder.txt_category_name.setText(mArrltHashMapCatagory
						.get(position).get("catagory_name").toString());
				break;

			default:
				break;
		}
		return convertView;
	}

	/**
	 * ViewHolder
	 */
	static class ViewHolder {
		CircleImageView cicImgView_category_pic;// 圆形图片
		TextView txt_category_name;// 分类名称
	}

}
