/*
 * Response type whose info field carries an ETproductPage of products alongside the
 * BaseResponseBean fields.
 */
package com.raldeno.zhenhao.entertainment.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

import java.io.Serializable;

public class ETproductRep extends BaseResponseBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private ETproductPage info;
	public ETproductPage getInfo() {
		return info;
	}
	public void setInfo(ETproductPage info) {
		this.info = info;
	}
}
