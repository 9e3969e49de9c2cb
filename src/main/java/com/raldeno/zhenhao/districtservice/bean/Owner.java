/*
 * Read-only owner code and building area, both as text.
 */
package com.raldeno.zhenhao.districtservice.bean;

/**
 * 业主
 */
public class Owner {

	private String ucode;
	private String buildArea;

	public String getUcode() {
		return ucode;
	}

	public String getBuildArea() {
		return buildArea;
	}
}
