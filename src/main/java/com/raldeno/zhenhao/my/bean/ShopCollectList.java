/*
 * Holds a list of ShopCollectBean items. The getter returns the stored list itself, which stays
 * null until set.
 */
package com.raldeno.zhenhao.my.bean;

import java.util.ArrayList;

public class ShopCollectList {

	private ArrayList<ShopCollectBean> listItems;

	public ArrayList<ShopCollectBean> getListItems() {
		return listItems;
	}

	public void setListItems(ArrayList<ShopCollectBean> listItems) {
		this.listItems = listItems;
	}

}
