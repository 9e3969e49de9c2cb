/*
 * One page of HKJzbj cleaning entries (家政保洁列表) with the total count reported across all pages.
 */
package com.raldeno.zhenhao.housekeeping.bean.rep;

import com.raldeno.zhenhao.housekeeping.bean.HKJzbj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * @类名: HKJzbjRepPage
 * @说明: 家政保洁列表
 */
public class HKJzbjRepPage implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The total is text that counts all pages. Parse it and compare it with listItems.size() to
	 * decide whether more pages remain.
	 */
	private String totalCount; // 总条数

	private ArrayList<HKJzbj> listItems;

	public ArrayList<HKJzbj> getListItems() {
		return listItems;
	}

	public void setListItems(ArrayList<HKJzbj> listItems) {
		this.listItems = listItems;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

}
