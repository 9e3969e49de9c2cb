/*
 * Reply whose info is a plain string, plus an error code, on top of the common reply fields.
 */
package com.raldeno.zhenhao.base.response;

/**
 * 简单返回结果
 */
public class SimpleBaseBean extends BaseResponseBean {

	private String info;
	private String errorCode;

	public String getInfo() {
		return info;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
