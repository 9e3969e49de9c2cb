/*
 * Response type that adds an ETserviceInfoBean payload to the BaseResponseBean fields, with a
 * static getter for its fixed serialization id 1L.
 */
package com.raldeno.zhenhao.entertainment.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

import java.io.Serializable;

public class ETserviceInfoRep extends BaseResponseBean implements Serializable{

	private static final long serialVersionUID = 1L;
	private ETserviceInfoBean info;

	public ETserviceInfoBean getInfo() {
		return info;
	}

	public void setInfo(ETserviceInfoBean info) {
		this.info = info;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
