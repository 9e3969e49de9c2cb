/*
 * Serializable holder of a user's ucode, avatar thumbnail reference and nickname, each a String
 * with plain accessors.
 */
package com.raldeno.zhenhao.my.bean.rep;

import java.io.Serializable;

public class MyXiugaiBean implements Serializable {
	
	/**
	 * Set and read independently of bhdicon and nickName; no accessor checks or defaults any
	 * value.
	 */
	private String ucode;
	
	
	/*
	 * 头像缩略图
	 */
	private String bhdicon;
	
	/*
	 * 用户昵称
	 */
	private String nickName;


	public String getBhdicon() {
		return bhdicon;
	}

	public void setBhdicon(String bhdicon) {
		this.bhdicon = bhdicon;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUcode() {
		return ucode;
	}

	public void setUcode(String ucode) {
		this.ucode = ucode;
	}

	
	
	
	

}
