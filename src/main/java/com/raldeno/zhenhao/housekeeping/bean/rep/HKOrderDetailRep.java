/*
 * A response wrapper that pairs the common fields of BaseResponseBean with an HKOrderDetail in
 * info. That detail holds the order, the address and the house entry.
 */
package com.raldeno.zhenhao.housekeeping.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

import java.io.Serializable;

/**
 * 
 * @类名: HKOrderDetailRep
 */
public class HKOrderDetailRep extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private HKOrderDetail info;

	public HKOrderDetail getInfo() {
		return info;
	}

	public void setInfo(HKOrderDetail info) {
		this.info = info;
	}

}
