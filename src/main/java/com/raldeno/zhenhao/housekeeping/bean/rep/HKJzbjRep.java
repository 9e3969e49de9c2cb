/*
 * A response wrapper for a cleaning-listing query. Its info holds an HKJzbjRepPage with one page
 * of HKJzbj entries.
 */
package com.raldeno.zhenhao.housekeeping.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

import java.io.Serializable;

/**
 * 
 * @类名: HKJzbjRep
 */
public class HKJzbjRep extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private HKJzbjRepPage info;

	public HKJzbjRepPage getInfo() {
		return info;
	}

	public void setInfo(HKJzbjRepPage info) {
		this.info = info;
	}

	
}
