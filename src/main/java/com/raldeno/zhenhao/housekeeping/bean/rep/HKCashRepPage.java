/*
 * One page of HKyouhui vouchers plus the total count reported across all pages. HKCashRep carries
 * this page as its info.
 */
package com.raldeno.zhenhao.housekeeping.bean.rep;

import com.raldeno.zhenhao.housekeeping.bean.HKyouhui;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * @类名: HKCashRepPage
 */
public class HKCashRepPage implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The total is text, not a number. listItems may be null or shorter than this total, so check
	 * both before use.
	 */
	private String totalCount; // 总条数

	private ArrayList<HKyouhui> listItems;

	public ArrayList<HKyouhui> getListItems() {
		return listItems;
	}

	public void setListItems(ArrayList<HKyouhui> listItems) {
		this.listItems = listItems;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

}
