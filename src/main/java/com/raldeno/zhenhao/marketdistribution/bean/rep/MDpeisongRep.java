/*
 * Response wrapper whose info payload is one MDpeisongPage of shops plus its totals.
 */
package com.raldeno.zhenhao.marketdistribution.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;

import java.io.Serializable;

public class MDpeisongRep extends BaseResponseBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private MDpeisongPage info;

	public MDpeisongPage getInfo() {
		return info;
	}

	public void setInfo(MDpeisongPage info) {
		this.info = info;
	}

}
