/*
 * Response wrapper whose info field holds one NGArticleDetailBean, which is the article with its
 * comment, praise and sign lists.
 */
package com.raldeno.zhenhao.base.response;

/***
 * 圈子文章详情基类
 * NGArticleDetailBaseBean
 *
 */
public class NGArticleDetailBaseBean extends BaseResponseBean {

	private NGArticleDetailBean info;

	public NGArticleDetailBean getInfo() {
		return info;
	}

	public void setInfo(NGArticleDetailBean info) {
		this.info = info;
	}
}
