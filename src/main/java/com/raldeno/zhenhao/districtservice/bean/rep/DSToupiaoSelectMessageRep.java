/*
 * Response wrapper whose info holds a DSToupiaoSelectMessagePage, giving a VoteItem list plus its
 * total count.
 */
package com.raldeno.zhenhao.districtservice.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

import java.io.Serializable;

public class DSToupiaoSelectMessageRep extends BaseResponseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private DSToupiaoSelectMessagePage info;
	public DSToupiaoSelectMessagePage getInfo() {
		return info;
	}
	public void setInfo(DSToupiaoSelectMessagePage info) {
		this.info = info;
	}
	
}
