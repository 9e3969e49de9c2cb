/*
 * Response wrapper whose info holds a DSToupiaoDetailBean, carrying one VoteItem and its list of
 * Vote entries.
 */
package com.raldeno.zhenhao.districtservice.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

import java.io.Serializable;

public class DSToupiaoDetailRep extends BaseResponseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private DSToupiaoDetailBean info;
	public DSToupiaoDetailBean getInfo() {
		return info;
	}
	public void setInfo(DSToupiaoDetailBean info) {
		this.info = info;
	}
	
}
