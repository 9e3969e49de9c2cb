/*
 * Holds one discount (优惠) voucher: its amount, minimum spend, source, owner, creation time and end
 * time. Every value is a string, and HKCashRepPage lists these vouchers.
 */
package com.raldeno.zhenhao.housekeeping.bean;

import java.io.Serializable;

public class HKyouhui implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The voucher amount as text. Parse it before doing any arithmetic with it.
	 */
	private String cash;// 优惠金额

	private String endtime;// 结束时间

	private String rcdtime;// 创建时间

	private String source;// 优惠来源

	private String ucode;// 优惠ID

	private String userCode;// 用户ID

	/**
	 * The order must reach this threshold before cash applies. Compare it as numbers, because a
	 * string comparison ranks "100" below "50".
	 */
	private String minCash;// 满多少钱才能用

	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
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

	/**
	 * A static accessor that always returns the serialization id 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getMinCash() {
		return minCash;
	}

	public void setMinCash(String minCash) {
		this.minCash = minCash;
	}

}
