/*
 * The server response for an address query: the common fields of BaseResponseBean plus an
 * AddressRepPage in info, which holds the address list and total.
 */
package com.raldeno.zhenhao.housekeeping.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

import java.io.Serializable;

/**
 * 
 *
 * @类名: AddressRep
 * @详述: 地址返回类
 */
public class AddressRep extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Null until set, so check it before reading the list.
	 */
	private AddressRepPage info;

	public AddressRepPage getInfo() {
		return info;
	}

	public void setInfo(AddressRepPage info) {
		this.info = info;
	}

}
