/*
 * Holds eleven string values as a plain mutable bean. Each private field has one getter that
 * returns it unchanged and one setter that stores the given reference. There is no validation,
 * conversion or default value, so every field stays null until it is set.
 */
package com.raldeno.zhenhao.neighborhood.group.bean;

public class NGJoinUp {
	private String ucode;
	private String realName;
	private String nickName;
	private String bhdicon;
	private String phone;
	private String carNum;
	private String address;
	/**
	 * Kept as text like every other field, so any parsing or formatting is left to the code that
	 * reads it.
	 */
	private String rcdtime;
	/**
	 * A string rather than a boolean, so callers must compare it by string equality.
	 */
	private String flag;
	private String usrLevel;
	private String idcard;
	
	public String getUcode() {
		return ucode;
	}
	/**
	 * The setter stores null or blank input as given, with no trimming or check.
	 */
	public void setUcode(String ucode) {
		this.ucode = ucode;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getBhdicon() {
		return bhdicon;
	}
	public void setBhdicon(String bhdicon) {
		this.bhdicon = bhdicon;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getCarNum() {
		return carNum;
	}
	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getRcdtime() {
		return rcdtime;
	}
	public void setRcdtime(String rcdtime) {
		this.rcdtime = rcdtime;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getUsrLevel() {
		return usrLevel;
	}
	public void setUsrLevel(String usrLevel) {
		this.usrLevel = usrLevel;
	}
	public String getIdcard() {
		return idcard;
	}
	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

		
}
