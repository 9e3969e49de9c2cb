/*
 * Holds a WeChat user's status string, readable only through its getter.
 */
package com.raldeno.zhenhao.login;

/**
 * 微信用户
 */
public class Wxuser {

	private String status;

	public String getStatus() {
		return status;
	}
}
