/*
 * Response wrapper whose info is a bare list of Fangjian room records, with no separate total
 * count.
 */
package com.raldeno.zhenhao.districtservice.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;
import com.raldeno.zhenhao.districtservice.bean.Fangjian;

import java.io.Serializable;
import java.util.ArrayList;

public class DSfangjianRep extends BaseResponseBean implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private ArrayList<Fangjian> info;

	public ArrayList<Fangjian> getInfo() {
		return info;
	}

	public void setInfo(ArrayList<Fangjian> info) {
		this.info = info;
	}

	/**
	 * Static accessor that always returns the class constant 1L and touches no instance field.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
