/*
 * Serializable profile summary: user code and name, plus the default community, building and room,
 * each held as a code and name pair, and an address field. getAddress ignores the stored address
 * and builds the text from the three names instead.
 */
package com.raldeno.zhenhao.my.bean;

import java.io.Serializable;

/**
 * 个人中心基本信息
 */
public class Mypersoninfo implements Serializable{
	
	
	// 用户code
	private String ucode;
	// 默认小区code
	private String communityCode;
	// 默认社区名
	private String communityName;
	// 栋数
	private String loudongCode;
	// 栋数
	private String loudongName;
	// 房间数
	private String fangjianCode;
	// 房间数
	private String fangjianName;
	
	// 名字
	private String uname;
	
	/**
	 * Written by setAddress but never read by getAddress.
	 */
	private String address;
	
	
	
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
	public String getCommunityCode() {
		return communityCode;
	}
	public void setCommunityCode(String communityCode) {
		this.communityCode = communityCode;
	}
	public String getCommunityName() {
		return communityName;
	}
	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}
	public String getLoudongCode() {
		return loudongCode;
	}
	public void setLoudongCode(String loudongCode) {
		this.loudongCode = loudongCode;
	}
	public String getLoudongName() {
		return loudongName;
	}
	public void setLoudongName(String loudongName) {
		this.loudongName = loudongName;
	}
	public String getFangjianCode() {
		return fangjianCode;
	}
	public void setFangjianCode(String fangjianCode) {
		this.fangjianCode = fangjianCode;
	}
	public String getFangjianName() {
		return fangjianName;
	}
	public void setFangjianName(String fangjianName) {
		this.fangjianName = fangjianName;
	}
	/**
	 * Replaces each null name field with an empty string in place, then joins the community,
	 * building and room names with single spaces. For example, community "A", building "3" and a
	 * null room give "A 3 " and leave fangjianName set to "".
	 */
	public String getAddress() {
		if(communityName==null){
			communityName = "";
		}
		if(loudongName==null){
			loudongName = "";
		}
		if(fangjianName==null){
			fangjianName = "";
		}
		return  communityName+" "+loudongName+" "+fangjianName;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	
	

}
