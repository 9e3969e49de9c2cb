/*
 * Guide reply: the common fields from BaseResponseBean plus one info text.
 */
package com.raldeno.zhenhao.districtservice.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

/**
 * 办事指南返回结果
 */
public class DSBsznRep extends BaseResponseBean {

	private String info;

	public String getInfo() {
		return info;
	}
}
