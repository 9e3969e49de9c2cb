/*
 * Plain page holder pairing a FriendBean list with a totalCount int; FriendBaseBean carries it as
 * its info.
 */
package com.raldeno.zhenhao.base.response;

import java.util.ArrayList;

public class FriendArrayBean {

	private ArrayList<FriendBean> listItems;

	/**
	 * Nothing ties this to listItems.size(), so the two can differ; it is 0 when never set.
	 */
	private int totalCount;

	public ArrayList<FriendBean> getListItems() {
		return listItems;
	}

	public void setListItems(ArrayList<FriendBean> listItems) {
		this.listItems = listItems;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

}
