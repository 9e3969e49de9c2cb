/*
 * Serializable, read-only community record holding community, building and unit codes plus an
 * address, all strings. Only getters exist, so its values are set from outside this class.
 */
package com.raldeno.zhenhao.my.bean;

import java.io.Serializable;

/**
 * 我的小区
 */
public class Mycommunity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String commCode;
	private String commName;
	private String buildCode;
	private String unitCode;
	private String address;

	public String getCommCode() {
		return commCode;
	}

	public String getCommName() {
		return commName;
	}

	public String getBuildCode() {
		return buildCode;
	}

	public String getUnitCode() {
		return unitCode;
	}

	public String getAddress() {
		return address;
	}
}
