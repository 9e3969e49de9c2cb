/*
 * Holds one published personal article with the fields PersonalProfileAdapter shows. The counts
 * are strings that the adapter prefixes with a label.
 */
package com.raldeno.zhenhao.base.response;

import java.util.ArrayList;

/**
 * 个人说说
 */
public class PersonalArticleBean {

	private String title;
	private String content;
	private String cateName;
	private String rcdtime;
	private String viewNum;
	private String cmtNum;
	private String praNum;
	/**
	 * Must be non-null when bound, because the adapter reads its size; only the first three
	 * entries are ever shown.
	 */
	private ArrayList<String> pics;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCateName() {
		return cateName;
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
}
