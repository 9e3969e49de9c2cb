/*
 * Flash-sale block: a count of seconds left, plus the goods on sale.
 */
package com.raldeno.zhenhao.market.bean;

import java.util.ArrayList;

/**
 * 秒杀
 */
public class MallSalesActivity {

	/**
	 * A plain number of seconds, held as a long.
	 */
	private long leftSeconds;
	private ArrayList<MallAdGoods> goodsList;

	public long getLeftSeconds() {
		return leftSeconds;
	}

	public void setLeftSeconds(long leftSeconds) {
		this.leftSeconds = leftSeconds;
	}

	public ArrayList<MallAdGoods> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(ArrayList<MallAdGoods> goodsList) {
		this.goodsList = goodsList;
	}
}
