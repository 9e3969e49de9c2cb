/*
 * Wraps one GoodsCollectList under an info field with plain get/set access; unlike ShopCollect it
 * extends no base class.
 */
package com.raldeno.zhenhao.my.bean;

public class GoodsCollect {

	private GoodsCollectList info;

	public GoodsCollectList getInfo() {
		return info;
	}

	public void setInfo(GoodsCollectList info) {
		this.info = info;
	}

}
