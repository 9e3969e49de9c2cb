package com.raldeno.zhenhao.my.bean;

import java.io.Serializable;

/** 订单评价 */
public class MymdComment implements Serializable{

}
