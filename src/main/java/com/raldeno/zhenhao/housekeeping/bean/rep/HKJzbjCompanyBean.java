/*
 * Pairs one HKJzbj, stored as house, with the list of HKJzbjFuwuBean service offers belonging to
 * it. HKJzbjCompanyRep carries this pair as its info.
 */
package com.raldeno.zhenhao.housekeeping.bean.rep;

import com.raldeno.zhenhao.housekeeping.bean.HKJzbj;
import com.raldeno.zhenhao.housekeeping.bean.HKJzbjFuwuBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * @类名: HKJzbjCompanyBean
 */
public class HKJzbjCompanyBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private HKJzbj house;

	/**
	 * Null until set. Each offer keeps its price and sales count as strings.
	 */
	private ArrayList<HKJzbjFuwuBean> service;

	public HKJzbj getHouse() {
		return house;
	}

	public void setHouse(HKJzbj house) {
		this.house = house;
	}

	public ArrayList<HKJzbjFuwuBean> getService() {
		return service;
	}

	public void setService(ArrayList<HKJzbjFuwuBean> service) {
		this.service = service;
	}

}
