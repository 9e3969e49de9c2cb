/*
 * Serializable cart line: one goods entry of a shop with its chosen spec, quantity, unit and post
 * prices, status, thumbnail and a checked flag. Setters store values as given and nothing checks
 * count or prices, so callers keep them consistent.
 */
package com.raldeno.zhenhao.market.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 购物车商品
 */
public class MallCart implements Serializable {

	/**
	 * Fixed at 1L; change it only when an earlier serialized form must stop being readable by this
	 * class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * id and shopId are Integer and may be null, while count and goodsStatus are int and default
	 * to 0, and checked defaults to false.
	 */
	private Integer id;
	private Integer shopId;
	private String goodsId;
	private String goodsName;
	private String spec;
	private int count;
	private BigDecimal price;
	private BigDecimal postPrice;
	private int goodsStatus;
	private String thumbnailUrl;
	private boolean checked;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getShopId() {
		return shopId;
	}

	public void setShopId(Integer shopId) {
		this.shopId = shopId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public BigDecimal getPostPrice() {
		return postPrice;
	}

	public void setPostPrice(BigDecimal postPrice) {
		this.postPrice = postPrice;
	}

	public int getGoodsStatus() {
		return goodsStatus;
	}

	public void setGoodsStatus(int goodsStatus) {
		this.goodsStatus = goodsStatus;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
