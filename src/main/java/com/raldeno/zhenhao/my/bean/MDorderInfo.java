/*
 * Serializable holder for one order's header data and its product list. The header covers contact
 * phone, address and coupon references, amounts, delivery type, times, status, and store,
 * community and user codes. Every field except the product list is a String. Each accessor pair
 * simply reads or writes one field with no defaults or checks, so any field left unset stays null.
 */
package com.raldeno.zhenhao.my.bean;

import com.raldeno.zhenhao.marketdistribution.bean.MDproduct;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable without declaring serialVersionUID, so Java computes the version from
 * the class structure, and adding or removing members changes it.
 */
public class MDorderInfo implements Serializable {

	// 联系电话
	private String phone;

	// 收货地址编号
	private String addressCode;
	// 优惠券面值
	private String couCash;
	// 使用优惠券编号
	private String coupons;
	// 备注信息
	private String memo;
	// 订单编号
	private String orderCode;
	// 配送费
	private String postCash;
	// 配送方式
	private String postType;
	// 订单总金额
	private String proCash;
	// 商品列表
	private ArrayList<MDproduct> products;
	// 下单时间
	private String rcdtime;
	// 服务时间
	private String servTime;
	// 订单状态
	private String statu;
	// 门店编号
	private String storeCode;
	// 社区编号
	private String ucode;
	// 用户编号
	private String userCode;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddressCode() {
		return addressCode;
	}

	public void setAddressCode(String addressCode) {
		this.addressCode = addressCode;
	}

	/**
	 * Coupon value, delivery fee and total are kept as Strings, so any arithmetic on them needs
	 * parsing first.
	 */
	public String getCouCash() {
		return couCash;
	}

	/**
	 * Stores the value as given: unlike MyOrder's setters, a null is not replaced by "0".
	 */
	public void setCouCash(String couCash) {
		this.couCash = couCash;
	}

	public String getCoupons() {
		return coupons;
	}

	public void setCoupons(String coupons) {
		this.coupons = coupons;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getPostCash() {
		return postCash;
	}

	public void setPostCash(String postCash) {
		this.postCash = postCash;
	}

	public String getPostType() {
		return postType;
	}

	public void setPostType(String postType) {
		this.postType = postType;
	}

	public String getProCash() {
		return proCash;
	}

	public void setProCash(String proCash) {
		this.proCash = proCash;
	}

	/**
	 * Returns the stored list reference rather than a copy; it is null until setProducts runs.
	 */
	public ArrayList<MDproduct> getProducts() {
		return products;
	}

	public void setProducts(ArrayList<MDproduct> products) {
		this.products = products;
	}

	public String getRcdtime() {
		return rcdtime;
	}

	public void setRcdtime(String rcdtime) {
		this.rcdtime = rcdtime;
	}

	public String getServTime() {
		return servTime;
	}

	public void setServTime(String servTime) {
		this.servTime = servTime;
	}

	public String getStatu() {
		return statu;
	}

	public void setStatu(String statu) {
		this.statu = statu;
	}

	public String getStoreCode() {
		return storeCode;
	}

	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode;
	}

	public String getUcode() {
		return ucode;
	}

	public void setUcode(String ucode) {
		this.ucode = ucode;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

}
