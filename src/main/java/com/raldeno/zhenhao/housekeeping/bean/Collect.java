/*
 * Carries one favourite (收藏) record from the server: the ucode and hkCode it points at, the user
 * who saved it, a message and a record time. All values are strings behind plain accessors, and
 * CollectRep wraps one of these as its info.
 */
package com.raldeno.zhenhao.housekeeping.bean;

import java.io.Serializable;

/**
 * 
 * @ClassName: Collect
 * @Description: 收藏
 */
public class Collect implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 0：家政帮佣 1：家政保洁服务
	 */
	private String flag;
	private String hkCode;
	private String msg;
	private String rcdtime;
	private String ucode;
	/**
	 * Identifies the saving user, separately from ucode.
	 */
	private String userCode;
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getHkCode() {
		return hkCode;
	}
	public void setHkCode(String hkCode) {
		this.hkCode = hkCode;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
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
	public String getUserCode() {
		return userCode;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	
}
