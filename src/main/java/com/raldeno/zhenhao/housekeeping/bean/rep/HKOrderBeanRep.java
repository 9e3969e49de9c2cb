/*
 * A response wrapper that pairs the common fields of BaseResponseBean with a single HKOrderBean in
 * info, null until set.
 */
package com.raldeno.zhenhao.housekeeping.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

import java.io.Serializable;

/**
 * 
 * @类名: HKOrderBeanRep
 */
public class HKOrderBeanRep extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private HKOrderBean info;

	public HKOrderBean getInfo() {
		return info;
	}

	public void setInfo(HKOrderBean info) {
		this.info = info;
	}

}
