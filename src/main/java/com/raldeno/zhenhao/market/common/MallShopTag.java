/*
 * One shop tag with an int id that defaults to 0 and a name; MallShop holds a list of these.
 */
package com.raldeno.zhenhao.market.common;

/**
 * 店铺分类
 */
public class MallShopTag {

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
