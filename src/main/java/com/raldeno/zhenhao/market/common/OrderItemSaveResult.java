/*
 * Outcome of saving one order item: a success flag, a message and the goods name it concerns;
 * success stays false until set.
 */
package com.raldeno.zhenhao.market.common;

/**
 * 下单结果
 */
public class OrderItemSaveResult {

	private boolean success;
	private String msg;
	private String goodsName;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
}
