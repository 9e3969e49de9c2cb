/*
 * Version-check reply holding the update flag and package address as text.
 */
package com.raldeno.zhenhao.districtservice.bean.rep;

/**
 * 版本信息
 */
public class CheckVersionBean {

	private String flag;
	private String sysUrl;

	public String getFlag() {
		return flag;
	}

	public String getSysUrl() {
		return sysUrl;
	}
}
