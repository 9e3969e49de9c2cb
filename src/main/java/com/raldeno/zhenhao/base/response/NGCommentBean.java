/*
 * One comment record of seven String fields with a plain getter and setter for each; it implements
 * Serializable, so every field must stay serializable for instances to be written out.
 */
package com.raldeno.zhenhao.base.response;

import java.io.Serializable;

/**
 * 
 * 文章评论
 * 
 */
public class NGCommentBean implements Serializable {
	private String artCode;
	private String bhdicon;
	private String content;
	private String rcdtime;
	/**
	 * ucode and userCode are two distinct fields, and nothing here keeps them equal or checks one
	 * against the other.
	 */
	private String ucode;
	private String userCode;
	private String userName;

	public String getArtCode() {
		return artCode;
	}

	public void setArtCode(String artCode) {
		this.artCode = artCode;
	}


	public String getBhdicon() {
		return bhdicon;
	}

	public void setBhdicon(String bhdicon) {
		this.bhdicon = bhdicon;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}


	
	

}
