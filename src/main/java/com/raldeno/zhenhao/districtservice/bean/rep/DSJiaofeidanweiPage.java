/*
 * Serializable page of JiaofeiDanwei items. It pairs the item list with a total count held as a
 * separate string.
 */
package com.raldeno.zhenhao.districtservice.bean.rep;

import com.raldeno.zhenhao.districtservice.bean.JiaofeiDanwei;

import java.io.Serializable;
import java.util.ArrayList;

public class DSJiaofeidanweiPage implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private ArrayList<JiaofeiDanwei> listItems;
	/**
	 * Stored as text and kept apart from listItems, so callers parse it and cannot assume it
	 * matches the list size.
	 */
	private String totalCount;
	public ArrayList<JiaofeiDanwei> getListItems() {
		return listItems;
	}
	public void setListItems(ArrayList<JiaofeiDanwei> listItems) {
		this.listItems = listItems;
	}
	public String getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
}
