/*
 * A response wrapper for a voucher query. Its info holds an HKCashRepPage with the voucher list
 * and the total count.
 */
package com.raldeno.zhenhao.housekeeping.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

import java.io.Serializable;

/**
 * 
 * @类名: HKCashRep
 */
public class HKCashRep extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private HKCashRepPage info;

	public HKCashRepPage getInfo() {
		return info;
	}

	public void setInfo(HKCashRepPage info) {
		this.info = info;
	}

	
}
