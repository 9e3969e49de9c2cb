/*
 * Comment record with all-String fields, including level and star, exposed through getters only;
 * nothing in the class writes the fields.
 */
package com.raldeno.zhenhao.marketdistribution.bean;

/**
 * 商品评价
 */
public class Comment {

	private String userName;
	private String rcdtime;
	private String content;
	private String bhdicon;
	private String level;
	private String star;

	public String getUserName() {
		return userName;
	}

	public String getRcdtime() {
		return rcdtime;
	}

	public String getContent() {
		return content;
	}

	public String getBhdicon() {
		return bhdicon;
	}

	public String getLevel() {
		return level;
	}

	public String getStar() {
		return star;
	}
}
