/*
 * Groups one NGArticleBean with three lists: comments as NGCommentBean, praise as NGPraiseBean and
 * sign as NGJoinUp, each read and replaced whole through its getter and setter.
 */
package com.raldeno.zhenhao.base.response;

import com.raldeno.zhenhao.neighborhood.group.bean.NGJoinUp;

import java.util.ArrayList;

/**
 *文章详情
 * 
 */
public class NGArticleDetailBean {
	/**
	 * Each list field stays null, not empty, until its setter runs, so readers should check it
	 * before iterating.
	 */
	private ArrayList<NGCommentBean> comment;
	private NGArticleBean article;
	private ArrayList<NGPraiseBean> praise;
	private ArrayList<NGJoinUp> sign;

	public ArrayList<NGCommentBean> getComment() {
		return comment;
	}

	public void setComment(ArrayList<NGCommentBean> comment) {
		this.comment = comment;
	}

	public NGArticleBean getArticle() {
		return article;
	}

	public void setArticle(NGArticleBean article) {
		this.article = article;
	}

	public ArrayList<NGPraiseBean> getPraise() {
		return praise;
	}

	public void setPraise(ArrayList<NGPraiseBean> praise) {
		this.praise = praise;
	}

	public ArrayList<NGJoinUp> getSign() {
		return sign;
	}

	public void setSign(ArrayList<NGJoinUp> sign) {
		this.sign = sign;
	}

}
