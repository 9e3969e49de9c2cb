package com.raldeno.zhenhao.marketdistribution.bean;

/**
 * 余额支付
 */
public class YuePay {
}
