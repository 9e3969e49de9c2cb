/*
 * One praise entry: a code and an icon string, both read-only.
 */
package com.raldeno.zhenhao.base.response;

/**
 * 点赞
 */
public class NGPraiseBean {

	private String ucode;
	private String bhdicon;

	public String getUcode() {
		return ucode;
	}

	public String getBhdicon() {
		return bhdicon;
	}
}
