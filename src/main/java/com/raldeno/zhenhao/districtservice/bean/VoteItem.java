/*
 * Read-only vote entry. It holds code, title, description, start and end dates, record time,
 * content, link, status and category as text, plus a voted flag. Nothing in the class sets them.
 */
package com.raldeno.zhenhao.districtservice.bean;

/**
 * 投票
 */
public class VoteItem {

	private String ucode;
	private String title;
	private String descr;
	private String startdate;
	private String enddate;
	private String rcdtime;
	private String content;
	private String url;
	private String statu;
	private String category;
	private boolean voted;

	public String getUcode() {
		return ucode;
	}

	public String getTitle() {
		return title;
	}

	public String getDescr() {
		return descr;
	}

	public String getStartdate() {
		return startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public String getRcdtime() {
		return rcdtime;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	public String getStatu() {
		return statu;
	}

	public String getCategory() {
		return category;
	}

	/**
	 * A reply without this value leaves it false.
	 */
	public boolean getVoted() {
		return voted;
	}
}
