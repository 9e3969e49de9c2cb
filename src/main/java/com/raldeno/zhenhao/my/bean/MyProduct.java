/*
 * Serializable, read-only product line of an order: code, name, price and quantity, all strings,
 * so cash and quantity need parsing before arithmetic.
 */
package com.raldeno.zhenhao.my.bean;

import java.io.Serializable;

/**
 * 订单商品
 */
public class MyProduct implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ucode;
	private String uname;
	private String cash;
	private String quantity;

	public String getUcode() {
		return ucode;
	}

	public String getUname() {
		return uname;
	}

	public String getCash() {
		return cash;
	}

	public String getQuantity() {
		return quantity;
	}
}
