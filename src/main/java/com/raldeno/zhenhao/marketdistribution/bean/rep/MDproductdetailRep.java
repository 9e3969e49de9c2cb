/*
 * Response wrapper that adds a single MDproductdetailBean, as its info payload, to the
 * BaseResponseBean fields.
 */
package com.raldeno.zhenhao.marketdistribution.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

import java.io.Serializable;

public class MDproductdetailRep extends BaseResponseBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private MDproductdetailBean info;

	public MDproductdetailBean getInfo() {
		return info;
	}

	public void setInfo(MDproductdetailBean info) {
		this.info = info;
	}
}
