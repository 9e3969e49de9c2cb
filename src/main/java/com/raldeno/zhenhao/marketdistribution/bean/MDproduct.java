/*
 * Serializable goods entry with read-only String code, name, cash, sailNum and picpath, plus
 * ucount, an int that defaults to 0 and is the only field with a setter.
 */
package com.raldeno.zhenhao.marketdistribution.bean;

import java.io.Serializable;

/**
 * 商品
 */
public class MDproduct implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ucode;
	private String uname;
	private String cash;
	private String sailNum;
	private String picpath;
	private int ucount;

	public String getUcode() {
		return ucode;
	}

	public String getUname() {
		return uname;
	}

	public String getCash() {
		return cash;
	}

	public String getSailNum() {
		return sailNum;
	}

	public String getPicpath() {
		return picpath;
	}

	public int getUcount() {
		return ucount;
	}

	public void setUcount(int ucount) {
		this.ucount = ucount;
	}
}
