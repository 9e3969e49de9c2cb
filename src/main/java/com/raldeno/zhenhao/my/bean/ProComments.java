/*
 * Write-only comment payload: every field has a setter and none has a getter, so the class only
 * collects values and nothing in it reads them back.
 */
package com.raldeno.zhenhao.my.bean;

/**
 * 商品评价
 */
public class ProComments {

	private String content;
	private String proCode;
	/**
	 * star is an int here, unlike the string and float ratings in the other beans, and setStar
	 * enforces no range.
	 */
	private int star;
	private String userCode;
	private String userName;
	private String storeCode;
	private String orderCode;

	public void setContent(String content) {
		this.content = content;
	}

	public void setProCode(String proCode) {
		this.proCode = proCode;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
}
