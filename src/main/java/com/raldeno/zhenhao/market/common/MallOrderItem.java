/*
 * One goods line inside a MallOrder: goods and shop ids, name, spec, unit price, quantity and
 * thumbnail, plus score and content for a review of this line. score is an int, so an unset score
 * reads 0, unlike the nullable Integer in MallGoodsReview; quantity is never multiplied by price
 * here, so line totals are worked out by callers.
 */
package com.raldeno.zhenhao.market.common;

import java.math.BigDecimal;

/**
 * 订单商品
 */
public class MallOrderItem {

	private String goodsId;
	private Integer shopId;
	private String goodsName;
	private String spec;
	private BigDecimal price;
	private int quantity;
	private String thumbnailUrl;
	private int score;
	private String content;

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public Integer getShopId() {
		return shopId;
	}

	public void setShopId(Integer shopId) {
		this.shopId = shopId;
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

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
