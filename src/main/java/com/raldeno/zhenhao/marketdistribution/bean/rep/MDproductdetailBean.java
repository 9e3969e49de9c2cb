/*
 * Wraps a list of Comment entries; getComment returns null if the list was never filled.
 */
package com.raldeno.zhenhao.marketdistribution.bean.rep;

import com.raldeno.zhenhao.marketdistribution.bean.Comment;

import java.util.ArrayList;

/**
 * 商品详情
 */
public class MDproductdetailBean {

	private ArrayList<Comment> comment;

	public ArrayList<Comment> getComment() {
		return comment;
	}
}
