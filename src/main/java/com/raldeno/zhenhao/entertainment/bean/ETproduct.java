/*
 * Read-only product list entry: every field, cash, sailNum and distance included, is a String with
 * only a getter, so any arithmetic or sorting needs parsing first.
 */
package com.raldeno.zhenhao.entertainment.bean;

/**
 * 商品
 */
public class ETproduct {

	private String ucode;
	private String uname;
	private String recName;
	private String cash;
	private String sailNum;
	private String distance;
	private String logo;

	public String getUcode() {
		return ucode;
	}

	public String getUname() {
		return uname;
	}

	public String getRecName() {
		return recName;
	}

	public String getCash() {
		return cash;
	}

	public String getSailNum() {
		return sailNum;
	}

	public String getDistance() {
		return distance;
	}

	public String getLogo() {
		return logo;
	}
}
