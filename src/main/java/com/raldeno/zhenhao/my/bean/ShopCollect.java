/*
 * Response object extending BaseResponseBean that carries one ShopCollectList as its info payload.
 */
package com.raldeno.zhenhao.my.bean;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

public class ShopCollect extends BaseResponseBean {

	private ShopCollectList info;

	public ShopCollectList getInfo() {
		return info;
	}

	public void setInfo(ShopCollectList info) {
		this.info = info;
	}

}
