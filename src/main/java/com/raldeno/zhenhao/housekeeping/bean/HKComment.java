/*
 * Holds one review as read-only strings: reviewer name, bhdicon, record time, content, level and
 * star, each exposed through a getter; nothing in this class assigns them.
 */
package com.raldeno.zhenhao.housekeeping.bean;

/**
 * 评价
 */
public class HKComment {

	private String userName;
	private String bhdicon;
	private String rcdtime;
	private String content;
	private String level;
	/**
	 * Star is kept as text here, unlike the float star in HKJzbj.
	 */
	private String star;

	public String getUserName() {
		return userName;
	}

	public String getBhdicon() {
		return bhdicon;
	}

	public String getRcdtime() {
		return rcdtime;
	}

	public String getContent() {
		return content;
	}

	public String getLevel() {
		return level;
	}

	public String getStar() {
		return star;
	}
}
