/*
 * Serializable record of an owner's location. It holds an owner code plus community, building and
 * unit values, and each of the last three comes as a code field paired with a name field. The
 * accessors are plain, so the caller keeps each code and its name consistent.
 */
package com.raldeno.zhenhao.districtservice.bean;

import java.io.Serializable;

/**
 * 业主信息
 * */
public class OwnerInfo implements Serializable{
	private String ownerCode;
	private String community;
	/**
	 * The accessors use the spelling buiding, and under JavaBean naming that spelling is the
	 * property name. Renaming the field or its accessors therefore changes the property that
	 * name-based tools see.
	 */
	private String buiding;
	/**
	 * Each Name field sits beside its code field, so community/communityName, buiding/buidingName
	 * and unit/unitName are set independently.
	 */
	private String communityName;
	private String buidingName;
	private String unit;
	private String unitName;
	public String getOwnerCode() {
		return ownerCode;
	}
	public void setOwnerCode(String ownerCode) {
		this.ownerCode = ownerCode;
	}
	public String getCommunity() {
		return community;
	}
	public void setCommunity(String community) {
		this.community = community;
	}
	public String getBuiding() {
		return buiding;
	}
	public void setBuiding(String buiding) {
		this.buiding = buiding;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getCommunityName() {
		return communityName;
	}
	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}
	public String getBuidingName() {
		return buidingName;
	}
	public void setBuidingName(String buidingName) {
		this.buidingName = buidingName;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
}
