/*
 * Describes one cleaning service offer as the server sends it: price, sales count, validity
 * window, scope, workflow, pictures and a list of Broad picture entries. Every scalar value,
 * including cash and sailNum, is kept as a String, so callers must parse numbers themselves and
 * cope with null or non-numeric text. HKJzbjService carries the same data with cash as a float and
 * sailNum as an int. HKJzbjCompanyBean gathers these beans in its service list.
 */
package com.raldeno.zhenhao.housekeeping.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * @类名: HKJzbjFuwuBean
 * @说明: 家政保洁
 */
public class HKJzbjFuwuBean implements Serializable {

	private String buyMemo;// 备注信息
	/**
	 * The price stays text here. Float.parseFloat throws NumberFormatException on empty or
	 * malformed text, so check the value before converting it.
	 */
	private String cash;//价格
	private String endtime;// 到期时间
	private String hkCode;// 其他类型编号
	private String logo;// 缩略图logo
	private String picpath;// 背景图片
	private String rcdtime;// 记录时间
	/**
	 * The sales count is also text, so sorting on it as a string puts "9" after "10".
	 */
	private String sailNum;// 销售数量
	private String scope;// 服务范围
	private String serviceFlow;// 服务流程
	private String starttime;// 开始时间
	private String ucode;// 用户编号
	private String uname;// 服务名称

	/**
	 * Picture entries for this offer. The list is null until set, so check it before iterating.
	 */
	private ArrayList<Broad> broad;

	
	public String getBuyMemo() {
		return buyMemo;
	}

	public void setBuyMemo(String buyMemo) {
		this.buyMemo = buyMemo;
	}

	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getHkCode() {
		return hkCode;
	}

	public void setHkCode(String hkCode) {
		this.hkCode = hkCode;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getPicpath() {
		return picpath;
	}

	public void setPicpath(String picpath) {
		this.picpath = picpath;
	}

	public String getRcdtime() {
		return rcdtime;
	}

	public void setRcdtime(String rcdtime) {
		this.rcdtime = rcdtime;
	}

	public String getSailNum() {
		return sailNum;
	}

	public void setSailNum(String sailNum) {
		this.sailNum = sailNum;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getServiceFlow() {
		return serviceFlow;
	}

	public void setServiceFlow(String serviceFlow) {
		this.serviceFlow = serviceFlow;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getUcode() {
		return ucode;
	}

	public void setUcode(String ucode) {
		this.ucode = ucode;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	/**
	 * Returns the stored list itself, so adding to or removing from it changes this bean.
	 */
	public ArrayList<Broad> getBroad() {
		return broad;
	}

	public void setBroad(ArrayList<Broad> broad) {
		this.broad = broad;
	}

}
