/*
 * Serializable holder of one room record made of seven string fields, each read and written
 * through a plain getter and setter with no checks. The fields include a building code, owner and
 * user codes, a name, a memo and a record time. Any field left unset stays null.
 */
package com.raldeno.zhenhao.districtservice.bean;

import java.io.Serializable;

/*
 * 个人房屋的信息
 * */
public class Fangjian implements Serializable {
	private String buildCode;
	private String memo;
	private String ownCode;
	private String rcdtime;
	/**
	 * ucode and userCode are separate fields, so setting one leaves the other unchanged.
	 */
	private String ucode;
	private String uname;
	private String userCode;

	public String getBuildCode() {
		return buildCode;
	}

	public void setBuildCode(String buildCode) {
		this.buildCode = buildCode;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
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

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
}
