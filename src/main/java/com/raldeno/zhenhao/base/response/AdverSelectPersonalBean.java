package com.raldeno.zhenhao.base.response;

/**
 * 广告
 */
public class AdverSelectPersonalBean {
}
