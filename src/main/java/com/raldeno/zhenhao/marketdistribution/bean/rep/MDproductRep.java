/*
 * Response wrapper carrying a list of MDproduct items as info, the same item type MDOrderAdapter
 * renders. info is null until set.
 */
package com.raldeno.zhenhao.marketdistribution.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;
import com.raldeno.zhenhao.marketdistribution.bean.MDproduct;

import java.io.Serializable;
import java.util.ArrayList;

public class MDproductRep extends BaseResponseBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private ArrayList<MDproduct> info;

	public ArrayList<MDproduct> getInfo() {
		return info;
	}

	public void setInfo(ArrayList<MDproduct> info) {
		this.info = info;
	}

}
