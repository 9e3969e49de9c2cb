/*
 * One message as delivered, with every server field read-only and the read flag kept as a String
 * rather than a boolean. show and checked are the only fields with setters, so they are the only
 * state that can be flipped after loading.
 */
package com.raldeno.zhenhao.homepage.bean;

/**
 * 消息
 */
public class MessageBean {

	private String ucode;
	private String receiver;
	private String category;
	private String cateName;
	private String content;
	private String rcdtime;
	private String read;
	private String viewCode;
	private boolean show;
	private boolean checked;

	public String getUcode() {
		return ucode;
	}

	public String getReceiver() {
		return receiver;
	}

	public String getCategory() {
		return category;
	}

	public String getCateName() {
		return cateName;
	}

	public String getContent() {
		return content;
	}

	public String getRcdtime() {
		return rcdtime;
	}

	public String getRead() {
		return read;
	}

	public String getViewCode() {
		return viewCode;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
