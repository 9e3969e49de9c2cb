/*
 * Serializable holder of a single ucode String with a plain getter and setter.
 */
package com.raldeno.zhenhao.my.bean;

import java.io.Serializable;

public class MyArticleList implements Serializable{
	
	
	private String ucode;

	public String getUcode() {
		return ucode;
	}

	public void setUcode(String ucode) {
		this.ucode = ucode;
	}
	
	
}
