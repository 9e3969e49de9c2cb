/*
 * A response wrapper that pairs the common fields of BaseResponseBean with an HKJzbjCompanyBean,
 * holding one house and its service offers, in info.
 */
package com.raldeno.zhenhao.housekeeping.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

import java.io.Serializable;

/**
 * 
 * @类名: HKJzbjCompanyRep
 */
public class HKJzbjCompanyRep extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private HKJzbjCompanyBean info;

	public HKJzbjCompanyBean getInfo() {
		return info;
	}

	public void setInfo(HKJzbjCompanyBean info) {
		this.info = info;
	}

	
}
