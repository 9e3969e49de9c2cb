/*
 * Feeds a menu list to a list-style view. Each item is a map whose "more_menu_name" value, turned
 * into a string, becomes the row text.
 */
package com.raldeno.zhenhao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldeno.zhenhao.R;

import java.util.HashMap;
import java.util.List;

/**
 * Description:个人资料 更多菜单(举报、删除好友)Adaptor
 */
public class PersonalProfilePopupWindowAdapter extends BaseAdapter
{
	private List<HashMap> list;
	private LayoutInflater inflater;

	public PersonalProfilePopupWindowAdapter(Context lContext, List<HashMap> menuList) {
		this.list = menuList;
		inflater = LayoutInflater.from(lContext);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public HashMap getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView txt_more_menu_name;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_personal_profile_more, null);
			txt_more_menu_name = (TextView) convertView.findViewById(R.id.txt_more_menu_name);
			// The TextView itself is stored as the tag, so reused rows skip findViewById. Each map
			// must hold a non-null value under the key, or toString throws.
			convertView.setTag(txt_more_menu_name);
		} else {
			txt_more_menu_name = (TextView) convertView.getTag();
		}
		txt_more_menu_name.setText(list.get(position).get("more_menu_name").toString());
		return convertView;
	}
}
