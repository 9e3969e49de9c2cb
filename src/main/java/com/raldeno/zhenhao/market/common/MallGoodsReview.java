/*
 * One review of a goods entry: writer name and avatar, text, score, the spec bought and the time
 * it was added as display text. goodsId is a String like MallGoods.id, and score is a nullable
 * Integer, so readers must handle a review with no score.
 */
package com.raldeno.zhenhao.market.common;

/**
 * 商品评价
 */
public class MallGoodsReview {

	private Integer id;
	private String goodsId;
	private String clientName;
	private String clientAvatar;
	private String content;
	private Integer score;
	private String spec;
	/**
	 * Held only as ready-formatted text; the class never parses it or keeps a date value.
	 */
	private String formattedAddTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public String getClientAvatar() {
		return clientAvatar;
	}

	public void setClientAvatar(String clientAvatar) {
		this.clientAvatar = clientAvatar;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public String getFormattedAddTime() {
		return formattedAddTime;
	}

	public void setFormattedAddTime(String formattedAddTime) {
		this.formattedAddTime = formattedAddTime;
	}
}
