/*
 * Record of one wallet: a float balance plus string fields for a flag, a pay password, a record
 * time, a code and a name, each reached through plain accessors. Unlike the coupon item, this
 * class does not implement Serializable itself.
 */
package com.raldeno.zhenhao.districtservice.bean.rep;

public class MyWalletBean {
	/**
	 * As a primitive float, it reads 0 until set and keeps about seven significant digits.
	 */
	private float cash;
	private String flag;
	/**
	 * Held as a plain string; this class applies no transformation when it is set or read.
	 */
	private String payPwd;
	private String rcdtime;
	private String ucode;
	private String uname;

	public float getCash() {
		return cash;
	}

	public void setCash(float cash) {
		this.cash = cash;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getPayPwd() {
		return payPwd;
	}

	public void setPayPwd(String payPwd) {
		this.payPwd = payPwd;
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

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

}
