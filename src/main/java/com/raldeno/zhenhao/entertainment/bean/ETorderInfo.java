/*
 * Holds one entertainment order as fifteen String properties with plain getters and setters, and
 * is Serializable so it can be passed whole, for example inside ETorderInfoRep. Every value, money
 * and quantities included, is kept as text, so callers must parse before doing arithmetic and
 * handle null for any property that was never set.
 */
package com.raldeno.zhenhao.entertainment.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure; adding,
 * removing or retyping a field changes it and stops older serialized copies from being read back.
 */
public class ETorderInfo implements Serializable {

	/**
	 * totalMoney, cash and coupons are Strings, so summing them first needs a parse such as new
	 * BigDecimal(totalMoney).
	 */
	private String totalMoney;
	private String costCode;
	private String couCode;
	private String coupons;
	private String cash;
	private String itemName;
	private String itemCode;
	private String memo;
	private String num;
	private String orderCode;
	private String rcdtime;
	private String recCode;
	private String statu;
	private String ucode;
	private String userCode;
	
	
	public String getTotalMoney() {
		return totalMoney;
	}
	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
	public String getCostCode() {
		return costCode;
	}
	public void setCostCode(String costCode) {
		this.costCode = costCode;
	}
	public String getCouCode() {
		return couCode;
	}
	public void setCouCode(String couCode) {
		this.couCode = couCode;
	}
	public String getCoupons() {
		return coupons;
	}
	public void setCoupons(String coupons) {
		this.coupons = coupons;
	}
	public String getCash() {
		return cash;
	}
	public void setCash(String cash) {
		this.cash = cash;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public String getItemCode() {
		return itemCode;
	}
	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public String getRcdtime() {
		return rcdtime;
	}
	public void setRcdtime(String rcdtime) {
		this.rcdtime = rcdtime;
	}
	public String getRecCode() {
		return recCode;
	}
	public void setRecCode(String recCode) {
		this.recCode = recCode;
	}
	public String getStatu() {
		return statu;
	}
	public void setStatu(String statu) {
		this.statu = statu;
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
