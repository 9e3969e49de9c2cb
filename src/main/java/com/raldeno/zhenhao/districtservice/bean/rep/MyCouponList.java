/*
 * Holds the list of MyCouponBean entries for a coupon response. Unlike the page classes, it has no
 * total count and does not implement Serializable itself.
 */
package com.raldeno.zhenhao.districtservice.bean.rep;

import java.util.ArrayList;

public class MyCouponList {
	private ArrayList<MyCouponBean> listItems;

	public ArrayList<MyCouponBean> getListItems() {
		return listItems;
	}

	public void setListItems(ArrayList<MyCouponBean> listItems) {
		this.listItems = listItems;
	}
}
