/*
 * Holds a goods collection's flag string, read through its getter only.
 */
package com.raldeno.zhenhao.market.bean;

/**
 * 商品收藏
 */
public class MarketCollectGoods {

	private String flag;

	public String getFlag() {
		return flag;
	}
}
