/*
 * Serializable housekeeping order. It carries user, order, item and hk codes, two separate status
 * fields (statu and status), the service name and logo, money as text (cash, youhui), time stamps
 * as text, a memo and a numeric total. Everything is read-only except totalMoney.
 */
package com.raldeno.zhenhao.housekeeping.bean.rep;

import java.io.Serializable;

/**
 * 家政订单
 */
public class HKOrderBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ucode;
	private String orderCode;
	/**
	 * statu and status are distinct fields with their own getters; they are not aliases of each
	 * other.
	 */
	private String statu;
	private String status;
	private String servName;
	private String logo;
	private String itemCode;
	private String hkCode;
	private String cash;
	private String youhui;
	private String serviceFlow;
	private String servTime;
	private String rcdtime;
	private String payTime;
	private String memo;
	/**
	 * The only numeric amount and the only field with a setter; cash and youhui remain unparsed
	 * strings.
	 */
	private double totalMoney;

	public String getUcode() {
		return ucode;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public String getStatu() {
		return statu;
	}

	public String getStatus() {
		return status;
	}

	public String getServName() {
		return servName;
	}

	public String getLogo() {
		return logo;
	}

	public String getItemCode() {
		return itemCode;
	}

	public String getHkCode() {
		return hkCode;
	}

	public String getCash() {
		return cash;
	}

	public String getYouhui() {
		return youhui;
	}

	public String getServiceFlow() {
		return serviceFlow;
	}

	public String getServTime() {
		return servTime;
	}

	public String getRcdtime() {
		return rcdtime;
	}

	public String getPayTime() {
		return payTime;
	}

	public String getMemo() {
		return memo;
	}

	public double getTotalMoney() {
		return totalMoney;
	}

	/**
	 * Lets a caller store a computed total; nothing in this class derives it from cash or youhui.
	 */
	public void setTotalMoney(double totalMoney) {
		this.totalMoney = totalMoney;
	}
}
