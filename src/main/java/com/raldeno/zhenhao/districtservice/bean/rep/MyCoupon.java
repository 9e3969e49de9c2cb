/*
 * Response wrapper whose info holds a MyCouponList of coupon entries.
 */
package com.raldeno.zhenhao.districtservice.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

public class MyCoupon extends BaseResponseBean {
	private MyCouponList info;

	public MyCouponList getInfo() {
		return info;
	}

	public void setInfo(MyCouponList info) {
		this.info = info;
	}
}
