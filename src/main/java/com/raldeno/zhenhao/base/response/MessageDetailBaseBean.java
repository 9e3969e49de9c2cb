/*
 * Response wrapper whose info field holds a single MessageDetailBean rather than a list.
 */
package com.raldeno.zhenhao.base.response;

/***
 * 站内信详情
 * MessageDetailBaseBean
 *
 */
public class MessageDetailBaseBean extends BaseResponseBean {

	private MessageDetailBean info;

	public MessageDetailBean getInfo() {
		return info;
	}

	public void setInfo(MessageDetailBean info) {
		this.info = info;
	}
}
