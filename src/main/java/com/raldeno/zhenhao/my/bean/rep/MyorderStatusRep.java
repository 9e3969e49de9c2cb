/*
 * Response bean extending BaseResponseBean whose info is a MyorderStatusBean, giving the order
 * header and its status entries.
 */
package com.raldeno.zhenhao.my.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

import java.io.Serializable;

public class MyorderStatusRep extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 返回结果集 */
	private MyorderStatusBean info;

	/**
	 * @return info
	 */
	public MyorderStatusBean getInfo() {
		return info;
	}

	/**
	 * @param info
	 *            要设置的 info
	 */
	public void setInfo(MyorderStatusBean info) {
		this.info = info;
	}

	/**
	 * Returns the fixed serialization constant 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	
	
	
}
