/*
 * Pairs an image's URL path with its Bitmap, both assigned through setters.
 */
package com.raldeno.zhenhao.housekeeping.bean;

import android.graphics.Bitmap;

/**
 * 图片
 */
public class PictureBean {

	private String urlPath;
	private Bitmap bm;

	public String getUrlPath() {
		return urlPath;
	}

	public void setUrlPath(String urlPath) {
		this.urlPath = urlPath;
	}

	public void setBm(Bitmap bm) {
		this.bm = bm;
	}
}
