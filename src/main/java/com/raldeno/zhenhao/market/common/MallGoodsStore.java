/*
 * A saved goods entry as shown in a list: its own id, the goods id, name, price, thumbnail and a
 * checked flag for selection. Both ids are Strings here, unlike MallCart where id is an Integer;
 * checked starts false.
 */
package com.raldeno.zhenhao.market.common;

import java.math.BigDecimal;

/**
 * 商品收藏
 */
public class MallGoodsStore {

	private String id;
	private String goodsId;
	private String goodsName;
	private BigDecimal price;
	private String thumbnailUrl;
	private boolean checked;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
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
