/*
 * Response wrapper that adds a single YuePay payload, info, to the fields inherited from
 * BaseResponseBean.
 */
package com.raldeno.zhenhao.marketdistribution.bean;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

import java.io.Serializable;

public class YuePayRep extends BaseResponseBean implements Serializable{

	private static final long serialVersionUID = 1L;
	private YuePay info;

	public YuePay getInfo() {
		return info;
	}

	public void setInfo(YuePay info) {
		this.info = info;
	}
}
