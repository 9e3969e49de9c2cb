/*
 * Read-only payment bill with user name, account and address plus accord and cash, all as text.
 */
package com.raldeno.zhenhao.districtservice.bean.rep;

/**
 * 缴费账单
 */
public class DSjiaofeiOrder {

	private String userName;
	private String userAccount;
	private String address;
	private String accord;
	private String cash;

	public String getUserName() {
		return userName;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public String getAddress() {
		return address;
	}

	public String getAccord() {
		return accord;
	}

	public String getCash() {
		return cash;
	}
}
