/*
 * Serializable list-row model of one order, with its payment, delivery, amount, store and product
 * display fields all kept as Strings. Setters normalise null input. The money and count fields
 * couCash, postCash, proCash and proNum become "0". Every other setter except setPhone, setPayTime
 * and setPayType turns null into an empty string. Getters return fields unchanged, so a field that
 * was never set still reads null.
 */
package com.raldeno.zhenhao.my.bean;

import java.io.Serializable;

/**
 * 我的订单
 */
public class MyOrder implements Serializable {

	/**
	 * Fixed serialization version: serialized instances stay compatible with this class while the
	 * value is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	
	// 收货地址编号
	private String addressCode;
	// 订单支付时间
	private String payTime;
	// 订单支付类型
	private String payType;
	// 联系电话
	private String phone;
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
	// 商品件数
	private String proNum;
	// 门店名称
	private String storeName;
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
    // 商品名字
    private String proName ;
    // 商品图片logo
    private String logo;
   
	public String getAddressCode() {
		return addressCode;
	}
	public String getPayTime() {
		return payTime;
	}

	/**
	 * No null default here, unlike most setters in this class, so setPayTime(null) leaves payTime
	 * null.
	 */
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getPayType() {
		return payType;
	}

	/**
	 * Stores payType as given; a null is kept as null.
	 */
	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPhone() {
		return phone;
	}
	
	/**
	 * Phone is stored as given, so a null argument stays null.
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setAddressCode(String addressCode) {
		// Null becomes an empty string, so string calls on getAddressCode() after this setter do
		// not meet null.
		this.addressCode = addressCode == null ? "" : addressCode;
	}
	public String getCouCash() {
		return couCash;
	}
	public void setCouCash(String couCash) {
		// Null becomes "0" rather than an empty string: setCouCash(null) followed by getCouCash()
		// returns "0". Non-null text is stored unchecked.
		this.couCash = couCash == null ? "0" : couCash;
	}
	public String getCoupons() {
		return coupons;
		
	}
	public void setCoupons(String coupons) {
		this.coupons = coupons == null ? "" : coupons;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo == null ? "" : memo;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode == null ? "" : orderCode;
	}
	public String getPostCash() {
		return postCash;
	}
	public void setPostCash(String postCash) {
		// Same "0" default as the coupon value, so a missing delivery fee reads as "0".
		this.postCash = postCash == null ? "0" : postCash;
	}
	public String getPostType() {
		return postType;
	}
	public void setPostType(String postType) {
		this.postType = postType == null ? "" : postType;
	}
	public String getProCash() {
		return proCash;
	}
	public void setProCash(String proCash) {
		this.proCash = proCash == null ? "0" : proCash;
	}
	public String getProNum() {
		return proNum;
	}
	public void setProNum(String proNum) {
		// The item count is text. Null becomes "0", so a row built from a null count shows zero
		// items.
		this.proNum = proNum == null ? "0" : proNum;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName == null ? "" : storeName;
	}
	public String getRcdtime() {
		return rcdtime;
	}
	public void setRcdtime(String rcdtime) {
		this.rcdtime = rcdtime == null ? "" : rcdtime;
	}
	public String getServTime() {
		return servTime;
	}
	public void setServTime(String servTime) {
		this.servTime = servTime == null ? "" : servTime;
	}
	public String getStatu() {
		return statu;
	}
	public void setStatu(String statu) {
		this.statu = statu == null ? "" : statu;
	}
	public String getStoreCode() {
		return storeCode;
	}
	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode == null ? "" : storeCode;
	}
	public String getUcode() {
		return ucode;
	}
	public void setUcode(String ucode) {
		this.ucode = ucode == null ? "" : ucode;
	}
	public String getUserCode() {
		return userCode;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode == null ? "" : userCode;
	}
	/**
	 * Static accessor for the serialization constant; it returns 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
    public String getProName() {
        return proName;
    }
    public void setProName(String proName) {
        // Null becomes an empty string, matching the other display fields such as logo and
        // storeName.
        this.proName = proName==null?"":proName;
    }
    public String getLogo() {
        return logo;
    }
    public void setLogo(String logo) {
        this.logo = logo==null?"":logo;
    }
    
    
    
}
