package com.raldeno.zhenhao.base.response;

/**
 * 消息详情
 */
public class MessageDetailBean {
}
