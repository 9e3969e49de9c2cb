/*
 * Profile record of twelve String fields with a plain getter and setter for each; none of the
 * setters validate, trim or convert, so values stay exactly as given.
 */
package com.raldeno.zhenhao.base.response;

public class PersonalFriendBean {
	private String ucode;
	private String bhdicon;
	private String nickName;
	private String realName;
	/**
	 * Phone, car number and id card are held as text, not numbers, so leading zeros and letters
	 * survive.
	 */
	private String phone;
	private String carNum;
	private String idcard;
	private String usrLevel;
	private String exper;
	private String address;
	/**
	 * flag, like usrLevel, is a string, so any comparison has to be made on its text value.
	 */
	private String flag;
	private String rcdtime;

	/**
	 * The accessors run in alphabetical order, not field order, and both orders cover the same
	 * twelve fields.
	 */
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBhdicon() {
		return bhdicon;
	}

	public void setBhdicon(String bhdicon) {
		this.bhdicon = bhdicon;
	}

	public String getCarNum() {
		return carNum;
	}

	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}

	public String getExper() {
		return exper;
	}

	public void setExper(String exper) {
		this.exper = exper;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getRcdtime() {
		return rcdtime;
	}

	public void setRcdtime(String rcdtime) {
		this.rcdtime = rcdtime;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getUcode() {
		return ucode;
	}

	public void setUcode(String ucode) {
		this.ucode = ucode;
	}

	public String getUsrLevel() {
		return usrLevel;
	}

	public void setUsrLevel(String usrLevel) {
		this.usrLevel = usrLevel;
	}


}
