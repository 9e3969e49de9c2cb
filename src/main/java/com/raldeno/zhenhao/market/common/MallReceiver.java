/*
 * Serializable receiving address: contact name and phone, address text, province, city and
 * district each as an id/name pair, and a default marker. The class neither joins the parts into
 * address nor keeps any pair consistent, so when one region changes the caller updates both its id
 * and name. Region ids are Strings here, whereas SysCascadeDistrict carries its id as an Integer,
 * so values moved between them need conversion.
 */
package com.raldeno.zhenhao.market.common;

import java.io.Serializable;

/**
 * 收货地址
 */
public class MallReceiver implements Serializable {

	/**
	 * Stays 1L so serialized receivers keep loading after compatible changes to the fields.
	 */
	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;
	private String phone;
	private String address;
	private String detailAddress;
	private String provinceId;
	private String provinceName;
	private String cityId;
	private String cityName;
	private String districtId;
	private String districtName;
	/**
	 * An int rather than a boolean; it defaults to 0 and the class gives no meaning to any value.
	 */
	private int isDefault;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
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

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getDistrictId() {
		return districtId;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public int getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}
}
