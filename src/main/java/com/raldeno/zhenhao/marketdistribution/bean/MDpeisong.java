/*
 * Serializable supplier record whose fields are all Strings, including distance, star, cash,
 * postcash and the start and end times, so callers parse them before any arithmetic or comparison.
 * Every field is read-only through getters except category, the only member with a setter and so
 * the one value code can assign after the object exists.
 */
package com.raldeno.zhenhao.marketdistribution.bean;

import java.io.Serializable;

/**
 * 配送商家
 */
public class MDpeisong implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ucode;
	private String uname;
	private String logo;
	private String distance;
	private String star;
	private String cash;
	private String postcash;
	private String statu;
	private String punish;
	private String memo;
	private String address;
	private String phone;
	private String starttime;
	private String endtime;
	private String category;

	public String getUcode() {
		return ucode;
	}

	public String getUname() {
		return uname;
	}

	public String getLogo() {
		return logo;
	}

	public String getDistance() {
		return distance;
	}

	public String getStar() {
		return star;
	}

	public String getCash() {
		return cash;
	}

	public String getPostcash() {
		return postcash;
	}

	public String getStatu() {
		return statu;
	}

	public String getPunish() {
		return punish;
	}

	public String getMemo() {
		return memo;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getStarttime() {
		return starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
