/*
 * Neighborhood entry from the server, with a code, name and address, read through getters only.
 */
package com.raldeno.zhenhao.base.response;

/**
 * 小区
 */
public class NeighborhoodBean {

	private String ucode;
	private String uname;
	private String addr;

	public String getUcode() {
		return ucode;
	}

	public String getUname() {
		return uname;
	}

	public String getAddr() {
		return addr;
	}
}
