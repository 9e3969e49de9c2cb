/*
 * Serializable record of one status entry for an order: order code, message, picture reference,
 * record time, two separate status strings and a ucode. All seven fields are Strings with plain
 * accessors and no defaults.
 */
package com.raldeno.zhenhao.my.bean;

import java.io.Serializable;

public class MDorderStatus implements Serializable{

	private String orderCode;
	private String msg;
	private String pic;
	private String rcdtime;
	/**
	 * status and ordStatus are independent fields; setting one never changes the other.
	 */
	private String status;
	private String ucode;
	private String ordStatus;
	
	
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getOrdStatus() {
		return ordStatus;
	}
	public void setOrdStatus(String ordStatus) {
		this.ordStatus = ordStatus;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getRcdtime() {
		return rcdtime;
	}
	public void setRcdtime(String rcdtime) {
		this.rcdtime = rcdtime;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getUcode() {
		return ucode;
	}
	public void setUcode(String ucode) {
		this.ucode = ucode;
	}
	
	
	
}
