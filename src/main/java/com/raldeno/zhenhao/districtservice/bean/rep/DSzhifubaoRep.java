/*
 * Response wrapper whose info carries a DSzhifubaoBean, with a fixed serialVersionUID of 1L.
 */
package com.raldeno.zhenhao.districtservice.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

import java.io.Serializable;

public class DSzhifubaoRep extends BaseResponseBean implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private DSzhifubaoBean info;

	public DSzhifubaoBean getInfo() {
		return info;
	}

	public void setInfo(DSzhifubaoBean info) {
		this.info = info;
	}

	/**
	 * Static accessor that only returns the constant 1L and depends on no instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	
	
}
