/*
 * A response wrapper that pairs the common fields of BaseResponseBean with an HKcfqjBean in info,
 * holding the housekeeper, the service and the comments.
 */
package com.raldeno.zhenhao.housekeeping.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

import java.io.Serializable;

/**
 * 
 * @类名: HKcfqjBeanRep
 */
public class HKcfqjBeanRep extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private HKcfqjBean info;

	public HKcfqjBean getInfo() {
		return info;
	}

	public void setInfo(HKcfqjBean info) {
		this.info = info;
	}

}
