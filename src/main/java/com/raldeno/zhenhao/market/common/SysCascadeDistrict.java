/*
 * One district entry with a nullable Integer id and a name; MallReceiver stores such ids as
 * Strings.
 */
package com.raldeno.zhenhao.market.common;

/**
 * 省市区
 */
public class SysCascadeDistrict {

	private Integer id;
	private String name;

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
}
