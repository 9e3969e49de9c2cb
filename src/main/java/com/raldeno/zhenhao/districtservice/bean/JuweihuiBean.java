/*
 * Read-only notice item: title, record time, view count, description and link, all kept as text.
 */
package com.raldeno.zhenhao.districtservice.bean;

/**
 * 居委会通知
 */
public class JuweihuiBean {

	private String title;
	private String rcdtime;
	private String viewNum;
	private String descr;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getRcdtime() {
		return rcdtime;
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
}
