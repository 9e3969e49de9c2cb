/*
 * Response bean extending BaseResponseBean whose info field carries one BaseOrderInfo. It is
 * Serializable with a fixed version constant of 1.
 */
package com.raldeno.zhenhao.my.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;
import com.raldeno.zhenhao.my.bean.BaseOrderInfo;

import java.io.Serializable;

public class MyOrderDetailETRep extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 返回结果集 */
	private BaseOrderInfo info;

	/**
	 * @return info
	 */
	public BaseOrderInfo getInfo() {
		return info;
	}

	/**
	 * @param info
	 *            要设置的 info
	 */
	public void setInfo(BaseOrderInfo info) {
		this.info = info;
	}

	/**
	 * Static accessor that returns the serialization constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	
	
	
}
