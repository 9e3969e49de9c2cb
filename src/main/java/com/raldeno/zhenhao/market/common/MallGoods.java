/*
 * Full goods detail in one object: prices, sales and stock figures, per-spec stock entries
 * (MallGoodsStock), image lists, description, reviews (MallGoodsReview) and the owning shop's data
 * in flat fields. Every member is a stored value with a getter and setter and nothing is derived,
 * so reviewsCnt need not match the size of goodsReviews and stock need not equal the sum of the
 * entries in stockList. List setters keep the reference they are given and getters return that
 * same list, so a change made through either side is seen by the other.
 */
package com.raldeno.zhenhao.market.common;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 商品
 */
public class MallGoods {

	private String id;
	private String name;
	/**
	 * Money fields are BigDecimal, so sums avoid binary floating-point rounding; compare them with
	 * compareTo, since equals also compares scale (2.0 is not equal to 2.00).
	 */
	private BigDecimal price;
	private BigDecimal marketPrice;
	private BigDecimal postPrice;
	private int salesCnt;
	/**
	 * A single int total kept apart from stockList, whose entries carry their own stock per spec;
	 * it reads 0 until set.
	 */
	private int stock;
	private ArrayList<MallGoodsStock> stockList;
	private String thumbnailUrl;
	private ArrayList<String> goodsImgList;
	private ArrayList<String> goodsDescImgList;
	private String description;
	private int reviewsCnt;
	private ArrayList<MallGoodsReview> goodsReviews;
	/**
	 * shopId is an int here and defaults to 0, while MallCart and MallOrder hold it as a nullable
	 * Integer.
	 */
	private int shopId;
	private String shopName;
	private String shopLogo;
	private String shopTel;
	private String shopAccount;
	private int shopGoodsCnt;
	private int shopFansCnt;
	/**
	 * Starts false and changes only through setChecked.
	 */
	private boolean checked;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public BigDecimal getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(BigDecimal marketPrice) {
		this.marketPrice = marketPrice;
	}

	public BigDecimal getPostPrice() {
		return postPrice;
	}

	public void setPostPrice(BigDecimal postPrice) {
		this.postPrice = postPrice;
	}

	public int getSalesCnt() {
		return salesCnt;
	}

	public void setSalesCnt(int salesCnt) {
		this.salesCnt = salesCnt;
	}

	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public ArrayList<MallGoodsStock> getStockList() {
		return stockList;
	}

	public void setStockList(ArrayList<MallGoodsStock> stockList) {
		this.stockList = stockList;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public ArrayList<String> getGoodsImgList() {
		return goodsImgList;
	}

	public void setGoodsImgList(ArrayList<String> goodsImgList) {
		this.goodsImgList = goodsImgList;
	}

	public ArrayList<String> getGoodsDescImgList() {
		return goodsDescImgList;
	}

	public void setGoodsDescImgList(ArrayList<String> goodsDescImgList) {
		this.goodsDescImgList = goodsDescImgList;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getReviewsCnt() {
		return reviewsCnt;
	}

	public void setReviewsCnt(int reviewsCnt) {
		this.reviewsCnt = reviewsCnt;
	}

	public ArrayList<MallGoodsReview> getGoodsReviews() {
		return goodsReviews;
	}

	public void setGoodsReviews(ArrayList<MallGoodsReview> goodsReviews) {
		this.goodsReviews = goodsReviews;
	}

	public int getShopId() {
		return shopId;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopLogo() {
		return shopLogo;
	}

	public void setShopLogo(String shopLogo) {
		this.shopLogo = shopLogo;
	}

	public String getShopTel() {
		return shopTel;
	}

	public void setShopTel(String shopTel) {
		this.shopTel = shopTel;
	}

	public String getShopAccount() {
		return shopAccount;
	}

	public void setShopAccount(String shopAccount) {
		this.shopAccount = shopAccount;
	}

	public int getShopGoodsCnt() {
		return shopGoodsCnt;
	}

	public void setShopGoodsCnt(int shopGoodsCnt) {
		this.shopGoodsCnt = shopGoodsCnt;
	}

	public int getShopFansCnt() {
		return shopFansCnt;
	}

	public void setShopFansCnt(int shopFansCnt) {
		this.shopFansCnt = shopFansCnt;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
