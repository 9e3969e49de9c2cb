/*
 * A response wrapper that pairs the common fields of BaseResponseBean with a single Collect record
 * in info. That record is null until set.
 */
package com.raldeno.zhenhao.housekeeping.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;
import com.raldeno.zhenhao.housekeeping.bean.Collect;

import java.io.Serializable;

/**
 * 
 * @ClassName: CollectRep
 */
public class CollectRep extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private Collect info;
	public Collect getInfo() {
		return info;
	}
	public void setInfo(Collect info) {
		this.info = info;
	}

}
