/*
 * Contact address that implements Serializable, so it can travel in Intent extras or a Bundle;
 * serialVersionUID is fixed at 1 so serialized copies stay readable while the fields stay
 * compatible.
 */
package com.raldeno.zhenhao.housekeeping.bean;

import java.io.Serializable;

/**
 * 联系地址
 */
public class AddressBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ucode;
	private String username;
	private String uname;
	private String telphone;
	private String address;

	public String getUcode() {
		return ucode;
	}

	public String getUsername() {
		return username;
	}

	public String getUname() {
		return uname;
	}

	public String getTelphone() {
		return telphone;
	}

	public String getAddress() {
		return address;
	}
}
