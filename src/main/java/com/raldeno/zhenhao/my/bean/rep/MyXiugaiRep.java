/*
 * Response bean extending BaseResponseBean whose info field carries one MyXiugaiBean with the
 * user's ucode, avatar and nickname.
 */
package com.raldeno.zhenhao.my.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

import java.io.Serializable;

public class MyXiugaiRep extends BaseResponseBean implements Serializable {

	
	/** 返回结果集 */
	private MyXiugaiBean info;

	
	public MyXiugaiBean getInfo() {
		return info;
	}

	
	public void setInfo(MyXiugaiBean info) {
		this.info = info;
	}
}
