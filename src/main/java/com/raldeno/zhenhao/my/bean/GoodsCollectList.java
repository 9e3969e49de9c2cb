/*
 * Holds a list of GoodsCollectBean items. The getter returns the stored list itself, so changes
 * made through it affect this holder, and it stays null until setListItems is called.
 */
package com.raldeno.zhenhao.my.bean;

import java.util.ArrayList;

public class GoodsCollectList {

	private ArrayList<GoodsCollectBean> listItems;

	public ArrayList<GoodsCollectBean> getListItems() {
		return listItems;
	}

	public void setListItems(ArrayList<GoodsCollectBean> listItems) {
		this.listItems = listItems;
	}

}
