/*
 * Serializable page of JuweihuiBean items. The item list is kept beside a separate total count
 * string.
 */
package com.raldeno.zhenhao.districtservice.bean.rep;

import com.raldeno.zhenhao.districtservice.bean.JuweihuiBean;

import java.io.Serializable;
import java.util.ArrayList;

public class DSjwhSelectMessagePage implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private ArrayList<JuweihuiBean> listItems;
	/**
	 * Stored as text and not linked to listItems, so its value can differ from the list size and
	 * needs parsing.
	 */
	private String totalCount;
	public ArrayList<JuweihuiBean> getListItems() {
		return listItems;
	}
	public void setListItems(ArrayList<JuweihuiBean> listItems) {
		this.listItems = listItems;
	}
	public String getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
}
