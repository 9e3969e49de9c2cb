package com.raldeno.zhenhao.base.response;

/**
 * 注册信息
 */
public class UserRegisterBean {
}
