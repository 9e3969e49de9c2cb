/*
 * Serializable, read-only store summary; star is a String here, unlike the float star in
 * BaseOrderInfo.
 */
package com.raldeno.zhenhao.my.bean;

import java.io.Serializable;

/**
 * 商家
 */
public class MyStore implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ucode;
	private String uname;
	private String star;

	public String getUcode() {
		return ucode;
	}

	public String getUname() {
		return uname;
	}

	public String getStar() {
		return star;
	}
}
