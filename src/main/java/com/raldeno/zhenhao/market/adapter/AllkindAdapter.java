/*
 * Fills each row of the shop's all-categories popup with a MallShopTag's name, using
 * CommentAdapter for row creation and reuse.
 */
package com.raldeno.zhenhao.market.adapter;

import android.content.Context;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.market.common.MallShopTag;
import com.raldeno.zhenhao.market.common.ViewHolder;

import java.util.List;

/**
 * 店铺 全部分类 弹出列表 adapter
 */
public class AllkindAdapter extends CommentAdapter<MallShopTag> {

	public AllkindAdapter(Context activity, List<MallShopTag> lisBean) {
		super(lisBean, R.layout.item_market_allkind);
	}

	@Override
	public void putData(ViewHolder holder, MallShopTag tag, int position) {
		holder.setText(R.id.txt_kind_name, tag.getName());
	}
}
