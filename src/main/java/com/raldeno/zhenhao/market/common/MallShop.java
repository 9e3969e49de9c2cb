/*
 * Shop profile for display: name, phone, logo and background image addresses, account, two payment
 * flags and the list of shop tags. onlinePay and offlinePay are ints that read 0 until set, and
 * shopTagList stays null until a list is set; the setter keeps the caller's list rather than
 * copying it.
 */
package com.raldeno.zhenhao.market.common;

import java.util.ArrayList;

/**
 * 店铺
 */
public class MallShop {

	private String name;
	private String tel;
	private String logoUrl;
	private String bgUrl;
	private String account;
	private int onlinePay;
	private int offlinePay;
	private ArrayList<MallShopTag> shopTagList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getBgUrl() {
		return bgUrl;
	}

	public void setBgUrl(String bgUrl) {
		this.bgUrl = bgUrl;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public int getOnlinePay() {
		return onlinePay;
	}

	public void setOnlinePay(int onlinePay) {
		this.onlinePay = onlinePay;
	}

	public int getOfflinePay() {
		return offlinePay;
	}

	public void setOfflinePay(int offlinePay) {
		this.offlinePay = offlinePay;
	}

	public ArrayList<MallShopTag> getShopTagList() {
		return shopTagList;
	}

	public void setShopTagList(ArrayList<MallShopTag> shopTagList) {
		this.shopTagList = shopTagList;
	}
}
