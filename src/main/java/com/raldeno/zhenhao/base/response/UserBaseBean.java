/*
 * Login reply whose info field holds the full user object.
 */
package com.raldeno.zhenhao.base.response;

/**
 * 用户返回结果
 */
public class UserBaseBean extends BaseResponseBean {

	private UserBean info;

	public UserBean getInfo() {
		return info;
	}
}
