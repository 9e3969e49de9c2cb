/*
 * Response wrapper whose info field is one CityArrayBean holding the area, hot and local entries.
 */
package com.raldeno.zhenhao.base.response;

public class CityBaseBean extends BaseResponseBean {
	private CityArrayBean info;

	public CityArrayBean getInfo() {
		return info;
	}

	public void setInfo(CityArrayBean info) {
		this.info = info;
	}


}
