/*
 * Serializable detail view of one order that groups four parts: the product list, the delivery
 * address, the store and the MyOrder header. Each part is set and read independently, and the bean
 * does not check that they belong to the same order.
 */
package com.raldeno.zhenhao.my.bean.rep;

import com.raldeno.zhenhao.my.bean.MyAddress;
import com.raldeno.zhenhao.my.bean.MyOrder;
import com.raldeno.zhenhao.my.bean.MyProduct;
import com.raldeno.zhenhao.my.bean.MyStore;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单详细
 */
public class MyorderDetailBean implements Serializable {

	// 商品详细
	private ArrayList<MyProduct> item;
	// 配送地址信息
	private MyAddress address;
	// 门店信息
	private MyStore store;
	// 订单信息
	private MyOrder order;
	/**
	 * Returns the stored list reference itself; it is null until setItem runs.
	 */
	public ArrayList<MyProduct> getItem() {
		return item;
	}
	public void setItem(ArrayList<MyProduct> item) {
		this.item = item;
	}
	public MyAddress getAddress() {
		return address;
	}
	public void setAddress(MyAddress address) {
		this.address = address;
	}
	public MyStore getStore() {
		return store;
	}
	public void setStore(MyStore store) {
		this.store = store;
	}
	public MyOrder getOrder() {
		return order;
	}
	public void setOrder(MyOrder order) {
		this.order = order;
	}


}
