/*
 * Read-only holder for a recipient name, phone and address string; nothing here sets them.
 */
package com.raldeno.zhenhao.my.bean;

/**
 * 收货地址
 */
public class MyAddress {

	private String uname;
	private String telphone;
	private String address;

	public String getUname() {
		return uname;
	}

	public String getTelphone() {
		return telphone;
	}

	public String getAddress() {
		return address;
	}
}
