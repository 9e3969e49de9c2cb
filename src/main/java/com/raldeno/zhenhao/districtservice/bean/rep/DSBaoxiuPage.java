/*
 * Serializable page of repair records. A list of Baoxiu items is kept beside a separate total
 * count, both exposed through plain accessors.
 */
package com.raldeno.zhenhao.districtservice.bean.rep;

import com.raldeno.zhenhao.districtservice.bean.Baoxiu;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 数组解析JavaBean
 * */
public class DSBaoxiuPage implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private ArrayList<Baoxiu> listItems;
	/**
	 * The total arrives as a String and is not tied to listItems, so its value need not equal
	 * listItems.size().
	 */
	private String totalCount;
	public ArrayList<Baoxiu> getListItems() {
		return listItems;
	}
	public void setListItems(ArrayList<Baoxiu> listItems) {
		this.listItems = listItems;
	}
	public String getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
}
