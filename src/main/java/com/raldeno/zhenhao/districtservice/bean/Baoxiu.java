/*
 * Read-only text fields for a repair report. Having no setters, they are filled only from outside,
 * for example by JSON parsing.
 */
package com.raldeno.zhenhao.districtservice.bean;

/**
 * 报修
 */
public class Baoxiu {

	private String uname;
	private String address;
	private String phone;
	private String picpath;

	public String getUname() {
		return uname;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getPicpath() {
		return picpath;
	}
}
