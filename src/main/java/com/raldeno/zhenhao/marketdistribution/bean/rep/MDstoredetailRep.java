/*
 * Response wrapper with a single MDpeisong as info, the same shop type that MDpeisongAdapter lists
 * and MDpeisongPage carries.
 */
package com.raldeno.zhenhao.marketdistribution.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;
import com.raldeno.zhenhao.marketdistribution.bean.MDpeisong;

import java.io.Serializable;

public class MDstoredetailRep extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private MDpeisong info;
	public MDpeisong getInfo() {
		return info;
	}

	public void setInfo(MDpeisong info) {
		this.info = info;
	}



}
