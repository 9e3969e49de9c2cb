/*
 * Holds an activity's image URL through a plain getter and setter.
 */
package com.raldeno.zhenhao.market.bean;

/**
 * 活动
 */
public class MallActivity {

	private String imgurl;

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
