/*
 * Read-only order record: each field has a getter and nothing here assigns the fields, so their
 * values come from outside this class. Being Serializable lets a whole order travel inside an
 * Intent or Bundle between screens.
 */
package com.raldeno.zhenhao.my.bean;

import java.io.Serializable;

/**
 * 订单详情
 */
public class BaseOrderInfo implements Serializable {

	/**
	 * Fixed version id; if it changes, instances serialized under the old value can no longer be
	 * read back.
	 */
	private static final long serialVersionUID = 1L;

	private String orderCode;
	private String orderNum;
	private String proCode;
	private String proName;
	private String proNum;
	private String proCash;
	private String couCash;
	private String costCode;
	private String storeCode;
	private String storeName;
	private String status;
	private String statusName;
	private String rcdtime;
	private String payTime;
	private String logo;
	/**
	 * star is the only numeric field. Amounts, counts, codes and times are all kept as strings, so
	 * callers must parse them before doing arithmetic.
	 */
	private float star;
	private String address;
	private String phone;
	private String servFlow;

	public String getOrderCode() {
		return orderCode;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public String getProCode() {
		return proCode;
	}

	public String getProName() {
		return proName;
	}

	public String getProNum() {
		return proNum;
	}

	public String getProCash() {
		return proCash;
	}

	public String getCouCash() {
		return couCash;
	}

	public String getCostCode() {
		return costCode;
	}

	public String getStoreCode() {
		return storeCode;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getStatus() {
		return status;
	}

	public String getStatusName() {
		return statusName;
	}

	public String getRcdtime() {
		return rcdtime;
	}

	public String getPayTime() {
		return payTime;
	}

	public String getLogo() {
		return logo;
	}

	public float getStar() {
		return star;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getServFlow() {
		return servFlow;
	}
}
