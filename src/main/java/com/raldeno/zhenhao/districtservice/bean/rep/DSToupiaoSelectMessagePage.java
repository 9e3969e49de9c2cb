/*
 * Serializable page of VoteItem entries. The item list is kept beside a separately stored total
 * count.
 */
package com.raldeno.zhenhao.districtservice.bean.rep;

import com.raldeno.zhenhao.districtservice.bean.VoteItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 数组解析JavaBean
 * */
public class DSToupiaoSelectMessagePage implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private ArrayList<VoteItem> listItems;
	/**
	 * The total is a String set independently of listItems, so callers must parse it and should
	 * not derive it from the list size.
	 */
	private String totalCount;
	public ArrayList<VoteItem> getListItems() {
		return listItems;
	}
	public void setListItems(ArrayList<VoteItem> listItems) {
		this.listItems = listItems;
	}
	public String getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
}
