/*
 * One page of HKJzbj entries with the total count reported across all pages. It has the same shape
 * as HKJzbjRepPage.
 */
package com.raldeno.zhenhao.housekeeping.bean.rep;

import com.raldeno.zhenhao.housekeeping.bean.HKJzbj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * @类名: HKJzbjCompany
 */
public class HKJzbjCompany implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The total is text, not an int. It counts all pages, so it may exceed listItems.size().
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
