/*
 * Response bean extending BaseResponseBean whose info is a MycommunityPage; the entries are read
 * through getInfo().getListItems().
 */
package com.raldeno.zhenhao.my.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

import java.io.Serializable;

public class MycommunityRep extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 返回结果集 */
	private MycommunityPage info;

	/**
	 * @return info
	 */
	public MycommunityPage getInfo() {
		return info;
	}

	/**
	 * @param info
	 *            要设置的 info
	 */
	public void setInfo(MycommunityPage info) {
		this.info = info;
	}

	/**
	 * Returns the fixed serialization constant 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	
	
	
}
