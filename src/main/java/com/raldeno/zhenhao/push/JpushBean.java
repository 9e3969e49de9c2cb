/*
 * Read-only push message payload carrying a category and a url.
 */
package com.raldeno.zhenhao.push;

/**
 * 推送消息
 */
public class JpushBean {

	private String category;
	private String url;

	public String getCategory() {
		return category;
	}

	public String getUrl() {
		return url;
	}
}
