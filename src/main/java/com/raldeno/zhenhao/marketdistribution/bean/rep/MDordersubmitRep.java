/*
 * Response adding one info String to BaseResponseBean; it has no setter.
 */
package com.raldeno.zhenhao.marketdistribution.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

/**
 * 提交订单返回结果
 */
public class MDordersubmitRep extends BaseResponseBean {

	private String info;

	public String getInfo() {
		return info;
	}
}
