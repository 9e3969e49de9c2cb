/*
 * Serializable, read-only record of one housekeeping company: code, name, logo, address, phone,
 * star score, bill and distance. Being Serializable lets it be put into an Intent or Bundle as a
 * whole.
 */
package com.raldeno.zhenhao.housekeeping.bean;

import java.io.Serializable;

/**
 * 家政公司
 */
public class HKJzbj implements Serializable {

	/**
	 * A fixed serial version means adding or removing fields does not by itself reject older
	 * serialized copies.
	 */
	private static final long serialVersionUID = 1L;

	private String ucode;
	private String uname;
	private String logo;
	private String address;
	private String phone;
	/**
	 * The only numeric field; distance and bill stay strings.
	 */
	private float star;
	private String bill;
	private String distance;

	public String getUcode() {
		return ucode;
	}

	public String getUname() {
		return uname;
	}

	public String getLogo() {
		return logo;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public float getStar() {
		return star;
	}

	public String getBill() {
		return bill;
	}

	public String getDistance() {
		return distance;
	}
}
