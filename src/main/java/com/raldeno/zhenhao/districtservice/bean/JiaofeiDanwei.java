/*
 * Read-only code-and-name pair for a payment unit. It is Serializable, so it can be put in an
 * Intent or Bundle.
 */
package com.raldeno.zhenhao.districtservice.bean;

import java.io.Serializable;

/**
 * 缴费单位
 */
public class JiaofeiDanwei implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ucode;
	private String uname;

	public String getUcode() {
		return ucode;
	}

	public String getUname() {
		return uname;
	}
}
