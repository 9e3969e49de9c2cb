/*
 * Enum of messages shown to the user when the network fails; each constant carries its text, read
 * through getMsgcontent.
 */
package com.raldeno.zhenhao.base.constant;

/**********************************类说明********************************
 * 类名： MessageConstant 功能描述： 提示给用户的消息
 * *****************************************************************
 */
public enum MessageConstant {
	NETWORK_DISCONNECT_EXCEPTION("网络连接不可用，请检查网络设置"),
	IO_EXCEPTION("网络异常，请稍后再试");

	private final String msgcontent;

	private MessageConstant(String msgcontent) {
		this.msgcontent = msgcontent;
	}

	public String getMsgcontent() {
		return msgcontent;
	}
}
