/*
 * Collected-goods item. Its store, logo, cash and category values are read-only here, while show
 * and checked are the only mutable fields and are both false until set.
 */
package com.raldeno.zhenhao.my.bean;

/**
 * 商品收藏
 */
public class GoodsCollectBean {

	private String storeCode;
	private String storeName;
	private String logo;
	private String cash;
	private String category;
	/**
	 * The two flags have plain setters and do not depend on each other.
	 */
	private boolean show;
	private boolean checked;

	public String getStoreCode() {
		return storeCode;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getLogo() {
		return logo;
	}

	public String getCash() {
		return cash;
	}

	public String getCategory() {
		return category;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
