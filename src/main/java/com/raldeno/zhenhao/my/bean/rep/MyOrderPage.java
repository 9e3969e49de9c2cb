/*
 * Serializable page of MyOrder rows paired with a total count.
 */
package com.raldeno.zhenhao.my.bean.rep;

import com.raldeno.zhenhao.my.bean.MyOrder;

import java.io.Serializable;
import java.util.ArrayList;

public class MyOrderPage implements Serializable {

	
	/**
	 * The total is held as a String, separate from listItems; nothing here keeps it equal to the
	 * list size.
	 */
	private String totalCount;
	// 我的订单列表
	private ArrayList<MyOrder> listItems;

	public ArrayList<MyOrder> getListItems() {
		return listItems;
	}

	public void setListItems(ArrayList<MyOrder> listItems) {
		this.listItems = listItems;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	

}
