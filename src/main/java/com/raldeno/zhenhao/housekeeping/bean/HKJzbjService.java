/*
 * Describes one cleaning service with a numeric price and sales count, a flag and the related
 * userCode. HKcfqjBean carries one of these beside the housekeeper and that housekeeper's
 * comments. Unlike in HKJzbjFuwuBean, cash is a float and sailNum is an int. A value that is never
 * set therefore reads as 0 rather than null.
 */
package com.raldeno.zhenhao.housekeeping.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * @类名: HKJzbjService
 * @说明: 家政保洁
 */
public class HKJzbjService implements Serializable {

	private String buyMemo;// 备注信息
	/**
	 * The price defaults to 0.0 when never set. Binary floats cannot hold most decimal amounts
	 * exactly, for example 0.1f is stored as about 0.100000001, so round before showing or summing
	 * prices.
	 */
	private float cash;//价格
	private String endtime;// 到期时间
	private String hkCode;// 其他类型编号
	private String logo;// 缩略图logo
	private String picpath;// 背景图片
	private String rcdtime;// 记录时间
	/**
	 * Defaults to 0 when never set, so a 0 cannot tell an absent count from a real zero.
	 */
	private int sailNum;// 销售数量
	private String scope;// 服务范围
	private String serviceFlow;// 服务流程
	private String starttime;// 开始时间
	private String ucode;// 用户编号
	private String uname;// 服务名称
	/**
	 * A String, not a number, so compare it with "0".equals(flag) or "1".equals(flag), never with
	 * ==.
	 */
	private String flag;//0,家政  1,家政服务
	private String userCode;

	/**
	 * Picture entries, null until set. getBroad returns this same list, so changes made through it
	 * change this bean.
	 */
	private ArrayList<Broad> broad;

	public String getBuyMemo() {
		return buyMemo;
	}

	public void setBuyMemo(String buyMemo) {
		this.buyMemo = buyMemo;
	}

	public float getCash() {
		return cash;
	}

	public void setCash(float cash) {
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

	public int getSailNum() {
		return sailNum;
	}

	public void setSailNum(int sailNum) {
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

	public ArrayList<Broad> getBroad() {
		return broad;
	}

	public void setBroad(ArrayList<Broad> broad) {
		this.broad = broad;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

}
