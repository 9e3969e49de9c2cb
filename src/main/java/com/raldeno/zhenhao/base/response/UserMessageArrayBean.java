/*
 * Response subclass that, unlike the info-based wrappers, keeps its list of UserRegisterBean
 * entries in a field named message.
 */
package com.raldeno.zhenhao.base.response;

import java.util.ArrayList;

public class UserMessageArrayBean extends BaseResponseBean {
	private ArrayList<UserRegisterBean> message;

	public ArrayList<UserRegisterBean> getMessage() {
		return message;
	}

	public void setMessage(ArrayList<UserRegisterBean> message) {
		this.message = message;
	}


	
}
