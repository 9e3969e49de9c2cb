/*
 * Response wrapper whose info field holds one UserRegisterBean, null until setInfo runs.
 */
package com.raldeno.zhenhao.base.response;

public class UserRegisterBaseBean extends BaseResponseBean {
	private UserRegisterBean info;

	public UserRegisterBean getInfo() {
		return info;
	}

	public void setInfo(UserRegisterBean info) {
		this.info = info;
	}

}
