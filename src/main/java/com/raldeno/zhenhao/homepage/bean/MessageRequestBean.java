/*
 * Write-only request: receiver and ucode are set, and the class has no getters.
 */
package com.raldeno.zhenhao.homepage.bean;

/**
 * 删除消息
 */
public class MessageRequestBean {

	private String receiver;
	private String ucode;

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public void setUcode(String ucode) {
		this.ucode = ucode;
	}
}
