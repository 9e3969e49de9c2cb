/*
 * Factory called once per banner page to produce a new holder.
 */
package com.raldeno.zhenhao.housekeeping.convenientbanner;

/**
 * 轮播图每一页Holder的创建者
 */
public interface CBViewHolderCreator<Holder> {
	Holder createHolder();
}
