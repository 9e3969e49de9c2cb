/*
 * Response wrapper whose info field holds a list of AdverSelectPersonalBean entries, on top of
 * whatever BaseResponseBean defines.
 */
package com.raldeno.zhenhao.base.response;

import java.util.ArrayList;

public class AdverSelectPersonalBaseBean extends BaseResponseBean {

	/**
	 * Stays null until setInfo runs, and setInfo keeps the caller's list itself rather than a
	 * copy.
	 */
	private ArrayList<AdverSelectPersonalBean> info;

	public ArrayList<AdverSelectPersonalBean> getInfo() {
		return info;
	}

	public void setInfo(ArrayList<AdverSelectPersonalBean> info) {
		this.info = info;
	}

	
	
}
