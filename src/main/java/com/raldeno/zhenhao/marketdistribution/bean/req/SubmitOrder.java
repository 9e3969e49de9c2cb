/*
 * Request body for submitting an order: a Serializable holder for the delivery address code, store
 * code, coupon code and coupon amount, postage and shipping type, goods amount, submit time, user
 * code, buyer memo and the list of ordered products. Every field starts null, and each setter
 * stores its argument unchanged. The amounts and the time therefore stay strings, with no parsing,
 * range or format check here.
 */
package com.raldeno.zhenhao.marketdistribution.bean.req;

import com.raldeno.zhenhao.marketdistribution.bean.MDproduct;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：提交订单请求对象
 */
public class SubmitOrder implements Serializable {
	/**
	 * 收货地址编码
	 */
	private String addressCode;
	public String getAddressCode() {
		return addressCode;
	}

	public void setAddressCode(String addressCode) {
		this.addressCode = addressCode;
	}

	/**
	 * 门店编码
	 */
	private String storeCode;
	public String getStoreCode() {
		return storeCode;
	}

	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode;
	}

	/**
	 * 优惠卷编码
	 */
	private String coupons;
	public String getCoupons() {
		return coupons;
	}

	public void setCoupons(String coupons) {
		this.coupons = coupons;
	}
	
	/**
	 * 优惠券金额
	 */
	private String couCash;
	public String getCouCash() {
		return couCash;
	}

	public void setCouCash(String couCash) {
		this.couCash = couCash;
	}
	
	/**
	 * 邮寄费用
	 */
	private String postCash;
	public String getPostCash() {
		return postCash;
	}

	public void setPostCash(String postCash) {
		this.postCash = postCash;
	}
	
	/**
	 * 邮寄类型
	 */
	private String postType;
	public String getPostType() {
		return postType;
	}

	public void setPostType(String postType) {
		this.postType = postType;
	}
	
	/**
	 * 商品金额
	 */
	private String proCash;
	public String getProCash() {
		return proCash;
	}

	public void setProCash(String proCash) {
		this.proCash = proCash;
	}
	/**
	 * 订单提交时间
	 */
	private String servTime;
	public String getServTime() {
		return servTime;
	}

	public void setServTime(String servTime) {
		this.servTime = servTime;
	}
	
	/**
	 * 用户编码	
	 */
	private String userCode;
	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	
	/**
	 * Ordered products; null until setProducts runs.
	 */
	private List<MDproduct> products;

	/**
	 * Returns that same list, not a copy.
	 */
	public List<MDproduct> getProducts() {
		return products;
	}

	/**
	 * Keeps the caller's list reference itself, so later changes to that list show up in this
	 * request.
	 */
	public void setProducts(List<MDproduct> products) {
		this.products = products;
	}

	/**
	 * 买家留言
	 */
	private String memo;

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
	
}
