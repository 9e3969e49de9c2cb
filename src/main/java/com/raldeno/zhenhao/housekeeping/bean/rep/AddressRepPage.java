/*
 * One page of AddressBean entries together with the total count the server reports across all
 * pages.
 */
package com.raldeno.zhenhao.housekeeping.bean.rep;

import com.raldeno.zhenhao.housekeeping.bean.AddressBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 *
 * @类名: AddressRepPage
 * @详述: 地址总列表
 */
public class AddressRepPage implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * This total covers all pages, so it can exceed listItems.size(). Parse it before paging
	 * arithmetic: for example, "23" at 10 per page gives 3 pages.
	 */
	private String totalCount; // 总条数
	private ArrayList<AddressBean> listItems;
	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public ArrayList<AddressBean> getListItems() {
		return listItems;
	}

	public void setListItems(ArrayList<AddressBean> listItems) {
		this.listItems = listItems;
	}

}
