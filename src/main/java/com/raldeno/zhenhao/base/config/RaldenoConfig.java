/*
 * Holds the server root addresses and an encoding name. MARKETROOT is built from BASEROOT once, at
 * class load, so assigning BASEROOT later leaves MARKETROOT unchanged.
 */
package com.raldeno.zhenhao.base.config;

/**********************************类说明********************************
 * 类名： RaldenoConfig 功能描述： 服务器地址与编码的配置
 * *****************************************************************
 */
public class RaldenoConfig {
	/** 服务器根地址：系统属性 zhenhao.baseroot，默认为本机的服务器 */
	public static String BASEROOT = System.getProperty("zhenhao.baseroot", "http://127.0.0.1:8765/zhenhao/");
	/** 商城接口根地址 */
	public static String MARKETROOT = BASEROOT + "mall/";
	public static final String ENCODING = "UTF-8";
}
