package com.raldeno.zhenhao.base.response;

/**
 * 个人说说
 */
public class PersonalArticleBean {
}
