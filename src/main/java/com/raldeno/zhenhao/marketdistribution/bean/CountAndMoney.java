/*
 * Serializable holder for a count and three money amounts. monery starts at zero while post and
 * totalMoney start null, so unboxing either of those two before it is set throws
 * NullPointerException.
 */
package com.raldeno.zhenhao.marketdistribution.bean;

import java.io.Serializable;

public class CountAndMoney implements Serializable {

	private int count;
	private Double post;
	private Double totalMoney;
	private Double monery = new Double("0");

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public Double getPost() {
		return post;
	}

	public void setPost(Double post) {
		this.post = post;
	}

	public Double getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(Double totalMoney) {
		this.totalMoney = totalMoney;
	}

	public Double getMonery() {
		return monery;
	}

	public void setMonery(Double monery) {
		this.monery = monery;
	}
}
