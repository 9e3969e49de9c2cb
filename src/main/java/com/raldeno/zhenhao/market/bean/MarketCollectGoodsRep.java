/*
 * Response bean that adds a MarketCollectGoods payload, info, to the BaseResponseBean fields. It
 * is Serializable with a fixed serialVersionUID.
 */
package com.raldeno.zhenhao.market.bean;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

import java.io.Serializable;

public class MarketCollectGoodsRep extends BaseResponseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private MarketCollectGoods info;
	
	public MarketCollectGoods getInfo() {
		return info;
	}

	public void setInfo(MarketCollectGoods info) {
		this.info = info;
	}

}
