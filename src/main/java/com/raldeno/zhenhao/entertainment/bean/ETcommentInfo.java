package com.raldeno.zhenhao.entertainment.bean;

/**
 * 评价
 */
public class ETcommentInfo {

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
