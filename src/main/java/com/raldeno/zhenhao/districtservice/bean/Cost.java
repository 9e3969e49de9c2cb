/*
 * Serializable record of one fee entry: a float amount, string fields for dates, codes and a flag,
 * and a selection marker. Each field is reached only through its getter and setter pair. No method
 * checks or converts a value, so the format of the date and code strings is whatever the caller
 * supplies.
 */
package com.raldeno.zhenhao.districtservice.bean;

import java.io.Serializable;

public class Cost implements Serializable {
	/**
	 * Stored as a float rather than a decimal type, so it keeps only about seven significant
	 * digits.
	 */
	private float cash;
	private String costDate;
	private String flag;
	private String orderTime;
	private String ownCode;
	private String rcdtime;
	private String ucode;
	/**
	 * Every new object starts with the string "0" here, so getSelected returns null only after
	 * setSelected(null).
	 */
	private String selected = "0";
	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

	public float getCash() {
		return cash;
	}

	public void setCash(float cash) {
		this.cash = cash;
	}

	public String getCostDate() {
		return costDate;
	}

	public void setCostDate(String costDate) {
		this.costDate = costDate;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getOwnCode() {
		return ownCode;
	}

	public void setOwnCode(String ownCode) {
		this.ownCode = ownCode;
	}

	public String getRcdtime() {
		return rcdtime;
	}

	public void setRcdtime(String rcdtime) {
		this.rcdtime = rcdtime;
	}

	public String getUcode() {
		return ucode;
	}

	public void setUcode(String ucode) {
		this.ucode = ucode;
	}
}
