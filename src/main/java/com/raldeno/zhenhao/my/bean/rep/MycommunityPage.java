/*
 * Serializable page of Mycommunity entries paired with a total count.
 */
package com.raldeno.zhenhao.my.bean.rep;

import com.raldeno.zhenhao.my.bean.Mycommunity;

import java.io.Serializable;
import java.util.ArrayList;

public class MycommunityPage implements Serializable {

	
	/**
	 * Stored as a String independent of listItems, so it can differ from the number of entries
	 * held.
	 */
	private String totalCount;
	// 社区列表
	private ArrayList<Mycommunity> listItems;

	public ArrayList<Mycommunity> getListItems() {
		return listItems;
	}

	public void setListItems(ArrayList<Mycommunity> listItems) {
		this.listItems = listItems;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	

}
