/*
 * Response wrapper whose info field is a list of NGScopeBean entries, which setInfo stores by
 * reference.
 */
package com.raldeno.zhenhao.base.response;

import java.util.ArrayList;

public class NGScopeBaseBean extends BaseResponseBean {
	private ArrayList<NGScopeBean> info;

	public ArrayList<NGScopeBean> getInfo() {
		return info;
	}

	public void setInfo(ArrayList<NGScopeBean> info) {
		this.info = info;
	}

}
