/*
 * Lists the goods whose order save failed: one row per OrderItemSaveResult, showing the goods name
 * with its error message, with rows reused through CommentAdapter.
 */
package com.raldeno.zhenhao.market.adapter;

import android.content.Context;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.market.common.OrderItemSaveResult;
import com.raldeno.zhenhao.market.common.ViewHolder;

import java.util.List;

/**
 * 订单提交失败的商品列表 adapter
 */
public class MarketOrderErrAdapter extends CommentAdapter<OrderItemSaveResult> {

	public MarketOrderErrAdapter(Context activity, List<OrderItemSaveResult> lisBean) {
		super(lisBean, R.layout.item_market_order_err);
	}

	@Override
	public void putData(ViewHolder holder, OrderItemSaveResult result, int position) {
		holder.setText(R.id.txt_goods_name, result.getGoodsName());
		holder.setText(R.id.txt_err_msg, result.getMsg());
	}
}
