/*
 * Response wrapper whose info is a bare list of Loudong items, with no separate total count field.
 */
package com.raldeno.zhenhao.districtservice.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;
import com.raldeno.zhenhao.districtservice.bean.Loudong;

import java.io.Serializable;
import java.util.ArrayList;

public class DSLoudongRep extends BaseResponseBean implements Serializable{
	
	private static final long serialVersionUID = 1L;

	/**
	 * Unlike the page classes, info here is the list itself, so callers read the items directly
	 * from getInfo().
	 */
	private ArrayList<Loudong> info;

	public ArrayList<Loudong> getInfo() {
		return info;
	}

	public void setInfo(ArrayList<Loudong> info) {
		this.info = info;
	}

	/**
	 * Static accessor that returns the constant 1L regardless of any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
