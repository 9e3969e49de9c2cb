/*
 * Response wrapper whose info carries a DSjiaofeiOrder, on top of the fields BaseResponseBean
 * provides.
 */
package com.raldeno.zhenhao.districtservice.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

import java.io.Serializable;

/**
 * 物业缴费的生成订单类
 */
public class DSjiaofeiOrderRep extends BaseResponseBean implements Serializable {
    private DSjiaofeiOrder info;

    public DSjiaofeiOrder getInfo() {
        return info;
    }

    public void setInfo(DSjiaofeiOrder info) {
        this.info = info;
    }
}
