/*
 * Response type that adds an ETcompanyInfoBean payload, reached through getInfo, to whatever
 * BaseResponseBean already holds.
 */
package com.raldeno.zhenhao.entertainment.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

import java.io.Serializable;

public class ETcompanyInfoRep extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private ETcompanyInfoBean info;

	public ETcompanyInfoBean getInfo() {
		return info;
	}

	public void setInfo(ETcompanyInfoBean info) {
		this.info = info;
	}
	
}
