/*
 * Response wrapper whose info field holds one Wxuser from the login package, set and read as a
 * whole.
 */
package com.raldeno.zhenhao.base.response;

import com.raldeno.zhenhao.login.Wxuser;

/***
 * 微信登录基类
 * 
 * 
 */
public class WxLoginBaseBean extends BaseResponseBean {
	private Wxuser info;

	public Wxuser getInfo() {
		return info;
	}

	public void setInfo(Wxuser info) {
		this.info = info;
	}

	
}
