/*
 * Response wrapper whose info holds a DSWuyeSelectMessagePage, giving a WuyeBean list and its
 * total count.
 */
package com.raldeno.zhenhao.districtservice.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

import java.io.Serializable;

public class DSWuyeSelectMessageRep extends BaseResponseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private DSWuyeSelectMessagePage info;
	public DSWuyeSelectMessagePage getInfo() {
		return info;
	}
	public void setInfo(DSWuyeSelectMessagePage info) {
		this.info = info;
	}	
}
