package com.raldeno.zhenhao.housekeeping.bean;

/**
 * 订单详情
 */
public class HKDdxq {
}
