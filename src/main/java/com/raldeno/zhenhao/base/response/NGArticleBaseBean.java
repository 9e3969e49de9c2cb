/*
 * Response wrapper whose info field is an NGArticleArrayBean, which holds the article list
 * together with its total count.
 */
package com.raldeno.zhenhao.base.response;

/***
 * @provide 圈子文章列表基类
 *
 */
public class NGArticleBaseBean extends BaseResponseBean {
	private NGArticleArrayBean info;

	public NGArticleArrayBean getInfo() {
		return info;
	}

	public void setInfo(NGArticleArrayBean info) {
		this.info = info;
	}


}
