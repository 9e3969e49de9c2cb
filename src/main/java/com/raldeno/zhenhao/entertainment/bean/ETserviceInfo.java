/*
 * Read-only product detail: codes, cash, sailNum, servFlow, useRole and the enable, disable and
 * use date strings, all kept as delivered, plus a list of Broad entries. Nothing here parses or
 * checks a field, so date or price comparisons need conversion by the caller, and getBroad returns
 * the list itself, so changing that list changes this object.
 */
package com.raldeno.zhenhao.entertainment.bean;

import com.raldeno.zhenhao.housekeeping.bean.Broad;

import java.util.ArrayList;

/**
 * 商品详情
 */
public class ETserviceInfo {

	private String ucode;
	private String uname;
	private String recCode;
	private String cash;
	private String sailNum;
	private String servFlow;
	private String enableDate;
	private String disableDate;
	private String useDate;
	private String useRole;
	private ArrayList<Broad> broad;

	public String getUcode() {
		return ucode;
	}

	public String getUname() {
		return uname;
	}

	public String getRecCode() {
		return recCode;
	}

	public String getCash() {
		return cash;
	}

	public String getSailNum() {
		return sailNum;
	}

	public String getServFlow() {
		return servFlow;
	}

	public String getEnableDate() {
		return enableDate;
	}

	public String getDisableDate() {
		return disableDate;
	}

	public String getUseDate() {
		return useDate;
	}

	public String getUseRole() {
		return useRole;
	}

	public ArrayList<Broad> getBroad() {
		return broad;
	}
}
