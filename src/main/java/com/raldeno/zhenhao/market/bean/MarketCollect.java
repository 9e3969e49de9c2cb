/*
 * Holds a shop collection's flag string, read through its getter only.
 */
package com.raldeno.zhenhao.market.bean;

/**
 * 店铺收藏
 */
public class MarketCollect {

	private String flag;

	public String getFlag() {
		return flag;
	}
}
