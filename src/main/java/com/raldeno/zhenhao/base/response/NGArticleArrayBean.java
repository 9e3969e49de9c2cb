/*
 * Plain page holder pairing an NGArticleBean list with a totalCount; NGArticleBaseBean carries it
 * as its info.
 */
package com.raldeno.zhenhao.base.response;

import java.util.ArrayList;

public class NGArticleArrayBean {
	private ArrayList<NGArticleBean> listItems;
	/**
	 * Independent of listItems.size(), so it can differ from the list length; it defaults to 0 if
	 * never set.
	 */
	private int totalCount;


	public ArrayList<NGArticleBean> getListItems() {
		return listItems;
	}

	public void setListItems(ArrayList<NGArticleBean> listItems) {
		this.listItems = listItems;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

}
