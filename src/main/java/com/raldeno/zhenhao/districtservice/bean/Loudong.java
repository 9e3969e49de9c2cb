/*
 * Read-only code-and-name pair for one building.
 */
package com.raldeno.zhenhao.districtservice.bean;

/**
 * 楼栋
 */
public class Loudong {

	private String ucode;
	private String uname;

	public String getUcode() {
		return ucode;
	}

	public String getUname() {
		return uname;
	}
}
