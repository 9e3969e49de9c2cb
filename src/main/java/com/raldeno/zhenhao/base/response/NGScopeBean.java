/*
 * Scope option with a code and a display name, read-only.
 */
package com.raldeno.zhenhao.base.response;

/**
 * 范围
 */
public class NGScopeBean {

	private String ucode;
	private String uname;

	public String getUcode() {
		return ucode;
	}

	public String getUname() {
		return uname;
	}
}
