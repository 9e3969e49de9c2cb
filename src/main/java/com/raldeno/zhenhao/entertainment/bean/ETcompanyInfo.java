/*
 * Read-only merchant record: ucode, uname, a float star rating, address and phone, exposed only
 * through getters with no validation.
 */
package com.raldeno.zhenhao.entertainment.bean;

/**
 * 商户
 */
public class ETcompanyInfo {

	private String ucode;
	private String uname;
	private float star;
	private String address;
	private String phone;

	public String getUcode() {
		return ucode;
	}

	public String getUname() {
		return uname;
	}

	public float getStar() {
		return star;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}
}
