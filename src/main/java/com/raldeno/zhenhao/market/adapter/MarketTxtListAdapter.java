/*
 * Shows each search-history string in its own row of item_market_txt_list, relying on
 * CommentAdapter's shared row reuse.
 */
package com.raldeno.zhenhao.market.adapter;

import android.content.Context;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.market.common.ViewHolder;

import java.util.List;

/**
 * 搜索历史 文字列表 adapter
 */
public class MarketTxtListAdapter extends CommentAdapter<String> {

	public MarketTxtListAdapter(Context activity, List<String> lisBean) {
		super(lisBean, R.layout.item_market_txt_list);
	}

	@Override
	public void putData(ViewHolder holder, String text, int position) {
		holder.setText(R.id.txt_history, text);
	}
}
