/*
 * Response wrapper that carries a DSCostBean in info, adding a fixed serialVersionUID of 1L.
 */
package com.raldeno.zhenhao.districtservice.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

import java.io.Serializable;

public class DSCostRep extends BaseResponseBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private DSCostBean info;

	public DSCostBean getInfo() {
		return info;
	}

	public void setInfo(DSCostBean info) {
		this.info = info;
	}

	/**
	 * This static accessor only returns the constant 1L and does not depend on any instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
