/*
 * City entry from the server, with a code and a name, read-only.
 */
package com.raldeno.zhenhao.base.response;

/**
 * 城市
 */
public class AreaBean {

	private String ucode;
	private String uname;

	public String getUcode() {
		return ucode;
	}

	public String getUname() {
		return uname;
	}
}
