/*
 * One friend entry made of plain string fields, filled through setters and read through getters,
 * plus two string fields that hold checkbox state for a list.
 */
package com.raldeno.zhenhao.base.response;

public class FriendBean {

	/**
	 * friendCode and userCode are separate fields, and no code here links or checks them against
	 * each other.
	 */
	private String friendCode;

	private String bhdicon;

	private String friendName;

	private String rcdtime;

	private String userCode;

	
	// 以下字段标识是否显示复选框及复选框是否选中

	private String strIsDisplayCheckbox;

	/**
	 * Like strIsDisplayCheckbox, this flag is a String rather than a boolean, so callers must
	 * compare its text value, and it stays null until set.
	 */
	private String strCheckboxIsCheck;

	public String getFriendCode() {
		return friendCode;
	}

	public void setFriendCode(String friendCode) {
		this.friendCode = friendCode;
	}

	public String getBhdicon() {
		return bhdicon;
	}

	public void setBhdicon(String bhdicon) {
		this.bhdicon = bhdicon;
	}

	public String getFriendName() {
		return friendName;
	}

	public void setFriendName(String friendName) {
		this.friendName = friendName;
	}

	public String getRcdtime() {
		return rcdtime;
	}

	public void setRcdtime(String rcdtime) {
		this.rcdtime = rcdtime;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getStrIsDisplayCheckbox() {
		return strIsDisplayCheckbox;
	}

	public void setStrIsDisplayCheckbox(String strIsDisplayCheckbox) {
		this.strIsDisplayCheckbox = strIsDisplayCheckbox;
	}

	public String getStrCheckboxIsCheck() {
		return strCheckboxIsCheck;
	}

	public void setStrCheckboxIsCheck(String strCheckboxIsCheck) {
		this.strCheckboxIsCheck = strCheckboxIsCheck;
	}

}
