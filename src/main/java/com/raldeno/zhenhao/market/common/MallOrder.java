/*
 * One order as a flat record: shop data, status and payment codes each with a ready name, quantity
 * and money totals, shipping info, receiver details, memo, preformatted times and the ordered
 * items as MallOrderItem. No member is computed from another: productTotalQuantity is not summed
 * from goodsList and totalAmount is not derived from item prices, so whoever fills the object
 * keeps them in step. orderStatus and paymentType are each paired with a name string the class
 * never looks up, so changing one without the other leaves them mismatched.
 */
package com.raldeno.zhenhao.market.common;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 订单
 */
public class MallOrder {

	private String id;
	private String orderSn;
	private Integer shopId;
	private String shopName;
	private String shopTel;
	/**
	 * orderStatus is a nullable Integer, while paymentType and reviewStatus are int and read 0
	 * when never set.
	 */
	private Integer orderStatus;
	private String orderStatusName;
	private int paymentType;
	private String paymentTypeName;
	private int productTotalQuantity;
	/**
	 * BigDecimal keeps amounts exact, so adding postFee to item totals introduces no rounding;
	 * test equality with compareTo because equals also checks scale.
	 */
	private BigDecimal totalAmount;
	private BigDecimal postFee;
	private String postType;
	private String postSn;
	private int reviewStatus;
	private String name;
	private String phone;
	/**
	 * name, phone and address are plain strings on the order itself, so later edits to a
	 * MallReceiver do not change them.
	 */
	private String address;
	private String memo;
	/**
	 * These three times exist only as display strings; there is no date value to compute with.
	 */
	private String formattedAddTime;
	private String formattedPaymentTime;
	private String formattedEndTime;
	/**
	 * The setter keeps the given list and the getter returns it, so the list is shared rather than
	 * copied; it stays null until set.
	 */
	private ArrayList<MallOrderItem> goodsList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public Integer getShopId() {
		return shopId;
	}

	public void setShopId(Integer shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopTel() {
		return shopTel;
	}

	public void setShopTel(String shopTel) {
		this.shopTel = shopTel;
	}

	public Integer getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderStatusName() {
		return orderStatusName;
	}

	public void setOrderStatusName(String orderStatusName) {
		this.orderStatusName = orderStatusName;
	}

	public int getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}

	public String getPaymentTypeName() {
		return paymentTypeName;
	}

	public void setPaymentTypeName(String paymentTypeName) {
		this.paymentTypeName = paymentTypeName;
	}

	public int getProductTotalQuantity() {
		return productTotalQuantity;
	}

	public void setProductTotalQuantity(int productTotalQuantity) {
		this.productTotalQuantity = productTotalQuantity;
	}

	public BigDecimal getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}

	public BigDecimal getPostFee() {
		return postFee;
	}

	public void setPostFee(BigDecimal postFee) {
		this.postFee = postFee;
	}

	public String getPostType() {
		return postType;
	}

	public void setPostType(String postType) {
		this.postType = postType;
	}

	public String getPostSn() {
		return postSn;
	}

	public void setPostSn(String postSn) {
		this.postSn = postSn;
	}

	public int getReviewStatus() {
		return reviewStatus;
	}

	public void setReviewStatus(int reviewStatus) {
		this.reviewStatus = reviewStatus;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getFormattedAddTime() {
		return formattedAddTime;
	}

	public void setFormattedAddTime(String formattedAddTime) {
		this.formattedAddTime = formattedAddTime;
	}

	public String getFormattedPaymentTime() {
		return formattedPaymentTime;
	}

	public void setFormattedPaymentTime(String formattedPaymentTime) {
		this.formattedPaymentTime = formattedPaymentTime;
	}

	public String getFormattedEndTime() {
		return formattedEndTime;
	}

	public void setFormattedEndTime(String formattedEndTime) {
		this.formattedEndTime = formattedEndTime;
	}

	public ArrayList<MallOrderItem> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(ArrayList<MallOrderItem> goodsList) {
		this.goodsList = goodsList;
	}
}
