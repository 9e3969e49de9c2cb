/*
 * Response wrapper that carries a list of MDfenlei entries as its info payload on top of
 * BaseResponseBean. info stays null until set, which is not the same as an empty list.
 */
package com.raldeno.zhenhao.marketdistribution.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;
import com.raldeno.zhenhao.marketdistribution.bean.MDfenlei;

import java.io.Serializable;
import java.util.ArrayList;

public class MDfenleiRep extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<MDfenlei> info;

	public ArrayList<MDfenlei> getInfo() {
		return info;
	}

	public void setInfo(ArrayList<MDfenlei> info) {
		this.info = info;
	}

}
