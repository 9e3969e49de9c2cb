/*
 * Message-list response: BaseResponseBean's fields plus a page whose listItems hold the messages.
 */
package com.raldeno.zhenhao.homepage.bean;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

/**
 * 消息列表返回结果
 */
public class MessageGetRep extends BaseResponseBean {

	private MessageGetPage info;

	public MessageGetPage getInfo() {
		return info;
	}
}
