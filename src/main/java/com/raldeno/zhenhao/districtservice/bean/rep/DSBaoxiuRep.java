/*
 * Response wrapper whose info field carries a DSBaoxiuPage, the list-plus-total page of Baoxiu
 * items.
 */
package com.raldeno.zhenhao.districtservice.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

import java.io.Serializable;

public class DSBaoxiuRep extends BaseResponseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private DSBaoxiuPage info;

	public DSBaoxiuPage getInfo() {
		return info;
	}

	public void setInfo(DSBaoxiuPage info) {
		this.info = info;
	}
}
