/*
 * Response wrapper whose info holds a single MyWalletBean.
 */
package com.raldeno.zhenhao.districtservice.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

public class MyWallet extends BaseResponseBean {
	private MyWalletBean info;

	public MyWalletBean getInfo() {
		return info;
	}

	public void setInfo(MyWalletBean info) {
		this.info = info;
	}
}
