/*
 * Response wrapper that carries a CheckVersionBean payload in info, on top of whatever
 * BaseResponseBean holds.
 */
package com.raldeno.zhenhao.districtservice.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

public class ChekVersion extends BaseResponseBean {
	private CheckVersionBean info;

	public CheckVersionBean getInfo() {
		return info;
	}

	public void setInfo(CheckVersionBean info) {
		this.info = info;
	}
}
