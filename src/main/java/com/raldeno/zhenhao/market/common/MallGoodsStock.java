/*
 * One spec option of a goods entry with its own price and stock count; MallGoods keeps a list of
 * these beside its overall price and stock.
 */
package com.raldeno.zhenhao.market.common;

import java.math.BigDecimal;

/**
 * 商品规格
 */
public class MallGoodsStock {

	private String spec;
	private BigDecimal price;
	private int stock;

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

	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}
}
