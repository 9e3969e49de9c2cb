/*
 * Serializable category with a code and a name, both Strings, so it can be passed in an Intent or
 * Bundle.
 */
package com.raldeno.zhenhao.marketdistribution.bean;

import java.io.Serializable;

/**
 * 分类
 */
public class MDfenlei implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ucode;
	private String uname;

	public String getUcode() {
		return ucode;
	}

	public void setUcode(String ucode) {
		this.ucode = ucode;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}
}
