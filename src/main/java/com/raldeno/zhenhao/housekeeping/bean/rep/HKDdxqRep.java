/*
 * A response wrapper that pairs the common fields of BaseResponseBean with an HKDdxqBean, holding
 * the address and house pair, in info.
 */
package com.raldeno.zhenhao.housekeeping.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

import java.io.Serializable;

/**
 * 
 * @类名: HKDdxqRep
 */
public class HKDdxqRep extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private HKDdxqBean info;

	public HKDdxqBean getInfo() {
		return info;
	}

	public void setInfo(HKDdxqBean info) {
		this.info = info;
	}

	
}
