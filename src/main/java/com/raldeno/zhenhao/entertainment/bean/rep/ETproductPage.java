/*
 * Holds one batch of ETproduct entries together with a totalCount kept as separate text, so the
 * count is not derived from listItems.size() and callers must parse it before comparing.
 */
package com.raldeno.zhenhao.entertainment.bean.rep;

import com.raldeno.zhenhao.entertainment.bean.ETproduct;

import java.io.Serializable;
import java.util.ArrayList;

public class ETproductPage implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<ETproduct> listItems;
	private String totalCount;

	public ArrayList<ETproduct> getListItems() {
		return listItems;
	}

	public void setListItems(ArrayList<ETproduct> listItems) {
		this.listItems = listItems;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	
	
}
