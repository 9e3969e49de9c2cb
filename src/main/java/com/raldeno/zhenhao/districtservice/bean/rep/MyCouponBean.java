/*
 * Serializable record of one coupon. It holds two float amounts, an end time, a flag, a source, a
 * record time and two codes, all set through plain accessors without validation. Field
 * declarations are split around the minCash accessors, but each field still has its own getter and
 * setter.
 */
package com.raldeno.zhenhao.districtservice.bean.rep;

import java.io.Serializable;

public class MyCouponBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a float, as is minCash, so both amounts carry about seven significant digits.
	 */
	private float cash;
	private String endtime;
	private String flag;
	/**
	 * Defaults to 0 until set, like cash, because primitive float fields start at zero.
	 */
	private float minCash;
	private String rcdtime;
	private String source;

	public float getMinCash() {
		return minCash;
	}

	public void setMinCash(float minCash) {
		this.minCash = minCash;
	}

	/**
	 * ucode and userCode are independent fields, so setting one does not affect the other.
	 */
	private String ucode;
	private String userCode;

	public float getCash() {
		return cash;
	}

	public void setCash(float cash) {
		this.cash = cash;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getRcdtime() {
		return rcdtime;
	}

	public void setRcdtime(String rcdtime) {
		this.rcdtime = rcdtime;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getUcode() {
		return ucode;
	}

	public void setUcode(String ucode) {
		this.ucode = ucode;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
}
