/*
 * Response type that adds a single info string to the base response fields.
 */
package com.raldeno.zhenhao.my.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

/**
 * 关于我们返回结果
 */
public class MyAboutUsRep extends BaseResponseBean {

	private String info;

	public String getInfo() {
		return info;
	}
}
