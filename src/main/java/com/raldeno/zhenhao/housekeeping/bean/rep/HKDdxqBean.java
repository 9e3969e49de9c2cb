/*
 * Pairs an HKDdxq stored as address with an HKJzbj stored as house. HKDdxqRep carries this pair as
 * its info.
 */
package com.raldeno.zhenhao.housekeeping.bean.rep;

import com.raldeno.zhenhao.housekeeping.bean.HKDdxq;
import com.raldeno.zhenhao.housekeeping.bean.HKJzbj;

import java.io.Serializable;

/**
 * 
 * @类名: HKDdxqBean
 */
public class HKDdxqBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both fields stay null until set, so check each before use.
	 */
	private HKDdxq address;

	private HKJzbj house;

	public HKJzbj getHouse() {
		return house;
	}

	public void setHouse(HKJzbj house) {
		this.house = house;
	}

	public HKDdxq getAddress() {
		return address;
	}

	public void setAddress(HKDdxq address) {
		this.address = address;
	}

}
