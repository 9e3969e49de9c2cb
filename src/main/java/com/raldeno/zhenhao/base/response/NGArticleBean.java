/*
 * Holds one article as received: author, title, text, category, time, counts and a picture list.
 * Every field is a string except pics.
 */
package com.raldeno.zhenhao.base.response;

import java.util.ArrayList;

/**
 * 邻里圈文章
 */
public class NGArticleBean {

	private String ucode;
	private String userCode;
	private String userName;
	private String bhdicon;
	private String title;
	private String content;
	private String category;
	private String cateName;
	private String childType;
	private String rcdtime;
	/**
	 * The counts are kept as strings, so they display as text but need parsing before any
	 * arithmetic.
	 */
	private String viewNum;
	private String cmtNum;
	private String praNum;
	private ArrayList<String> pics;
	/**
	 * Only these two fields have setters, so they are the only ones code here can change after the
	 * bean is filled. They hold flags as strings, not booleans.
	 */
	private String strIsDisplayCheckbox;
	private String strCheckboxIsCheck;

	public String getUcode() {
		return ucode;
	}

	public String getUserCode() {
		return userCode;
	}

	public String getUserName() {
		return userName;
	}

	public String getBhdicon() {
		return bhdicon;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCategory() {
		return category;
	}

	public String getCateName() {
		return cateName;
	}

	public String getChildType() {
		return childType;
	}

	public String getRcdtime() {
		return rcdtime;
	}

	public String getViewNum() {
		return viewNum;
	}

	public String getCmtNum() {
		return cmtNum;
	}

	public String getPraNum() {
		return praNum;
	}

	public ArrayList<String> getPics() {
		return pics;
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
