/*
 * Property notice item. Title, record time and content have setters, while view count, description
 * and link only have getters.
 */
package com.raldeno.zhenhao.districtservice.bean;

/**
 * 物业通知
 */
public class WuyeBean {

	private String title;
	private String rcdtime;
	private String viewNum;
	private String descr;
	private String url;
	private String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRcdtime() {
		return rcdtime;
	}

	public void setRcdtime(String rcdtime) {
		this.rcdtime = rcdtime;
	}

	public String getViewNum() {
		return viewNum;
	}

	public String getDescr() {
		return descr;
	}

	public String getUrl() {
		return url;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
