/*
 * Shows one SysCascadeDistrict name per row of item_market_city_list in the province, city and
 * district picker for a delivery address; row creation and reuse come from CommentAdapter.
 */
package com.raldeno.zhenhao.market.adapter;

import android.content.Context;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.market.common.SysCascadeDistrict;
import com.raldeno.zhenhao.market.common.ViewHolder;

import java.util.List;

/**
 * 收货地址 省市区选择列表 adapter
 */
public class CityListAdapter extends CommentAdapter<SysCascadeDistrict> {

	public CityListAdapter(Context activity, List<SysCascadeDistrict> lisBean) {
		super(lisBean, R.layout.item_market_city_list);
	}

	@Override
	public void putData(ViewHolder holder, SysCascadeDistrict district, int position) {
		holder.setText(R.id.txt_city_name, district.getName());
	}
}
