/*
 * Serializable group of cart items for one shop, together with that shop's check-all and selection
 * state.
 */
package com.raldeno.zhenhao.market.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopCart implements Serializable {
	
	private Integer shopId;
	private String shopName;
	/**购买的商品**/
	private List<MallCart> goodsList = new ArrayList<>();

	private boolean isCheckedAll;//当前店铺是否被全部选中了
	private int selection;
	
	public Integer getShopId() {
		return shopId;
	}

	public void setShopId(Integer shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public List<MallCart> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<MallCart> goodsList) {
		this.goodsList = goodsList;
	}

	public void addGoods(MallCart goods){
		goodsList.add(goods);
	}

	public boolean isCheckedAll() {
		return isCheckedAll;
	}

	public void setCheckedAll(boolean isCheckedAll) {
		this.isCheckedAll = isCheckedAll;
	}

	public int getSelection() {
		return selection;
	}

	public void setSelection(int selection) {
		this.selection = selection;
	}

}
