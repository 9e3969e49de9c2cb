/*
 * One promoted goods item: id, name, thumbnail URL and two prices, the regular price and spPrice,
 * both held as BigDecimal.
 */
package com.raldeno.zhenhao.market.bean;

import java.math.BigDecimal;

/**
 * 活动商品
 */
public class MallAdGoods {

	private String goodsId;
	private String goodsName;
	/**
	 * BigDecimal keeps money exact, avoiding the rounding errors a float or double would
	 * introduce.
	 */
	private BigDecimal price;
	private BigDecimal spPrice;
	private String thumbnailUrl;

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

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public BigDecimal getSpPrice() {
		return spPrice;
	}

	public void setSpPrice(BigDecimal spPrice) {
		this.spPrice = spPrice;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}
}
