/*
 * Serializable record of one vote entry, holding title, content, a picture path, codes, a count
 * and a voted marker, all as strings. A boolean select flag sits beside them. Field declarations
 * are interleaved with the accessors, but every field still has a plain getter and setter pair.
 */
package com.raldeno.zhenhao.districtservice.bean;

import java.io.Serializable;

public class Vote implements Serializable{
	private String content;
	private String picpath;
	private String rcdtime;
	/**
	 * Kept as a string, not a boolean, so callers compare its text rather than test it directly.
	 */
	private String voted;
	public String getVoted() {
		return voted;
	}
	public void setVoted(String voted) {
		this.voted = voted;
	}
	private String title;
	private String ucode;
	private String voteCode;
	/**
	 * Defaults to false on every new object. Its getter is named isSelect, so the bean property is
	 * select.
	 */
	private boolean select=false;
	/**
	 * The count is stored as text; callers must parse it and handle null or non-numeric values
	 * themselves.
	 */
	private String voteNum;
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getPicpath() {
		return picpath;
	}
	public void setPicpath(String picpath) {
		this.picpath = picpath;
	}
	public String getRcdtime() {
		return rcdtime;
	}
	public void setRcdtime(String rcdtime) {
		this.rcdtime = rcdtime;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUcode() {
		return ucode;
	}
	public void setUcode(String ucode) {
		this.ucode = ucode;
	}
	public String getVoteCode() {
		return voteCode;
	}
	public void setVoteCode(String voteCode) {
		this.voteCode = voteCode;
	}
	public String getVoteNum() {
		return voteNum;
	}
	public void setVoteNum(String voteNum) {
		this.voteNum = voteNum;
	}
	public boolean isSelect() {
		return select;
	}
	public void setSelect(boolean select) {
		this.select = select;
	}
}
