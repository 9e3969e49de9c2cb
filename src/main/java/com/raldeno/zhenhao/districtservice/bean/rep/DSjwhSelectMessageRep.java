/*
 * Response wrapper whose info holds a DSjwhSelectMessagePage, giving a JuweihuiBean list and its
 * total count.
 */
package com.raldeno.zhenhao.districtservice.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

import java.io.Serializable;

public class DSjwhSelectMessageRep extends BaseResponseBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private DSjwhSelectMessagePage info;

	public DSjwhSelectMessagePage getInfo() {
		return info;
	}

	public void setInfo(DSjwhSelectMessagePage info) {
		this.info = info;
	}
}
