/*
 * Common reply fields (status, msg and token) that other response beans inherit, exposed through
 * getters only.
 */
package com.raldeno.zhenhao.base.response;

/**
 * 返回结果基类
 */
public class BaseResponseBean {

	private String status;
	private String msg;
	private String token;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public String getToken() {
		return token;
	}
}
