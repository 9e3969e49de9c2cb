/*
 * Response bean that adds a MarketCollect payload, info, to the BaseResponseBean fields. It is
 * Serializable with a fixed serialVersionUID.
 */
package com.raldeno.zhenhao.market.bean;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

import java.io.Serializable;

public class MarketCollectRep extends BaseResponseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private MarketCollect info;
	
	public MarketCollect getInfo() {
		return info;
	}

	public void setInfo(MarketCollect info) {
		this.info = info;
	}

}
