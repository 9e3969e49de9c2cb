/*
 * Bundles a housekeeper entry (HKJzbj), one HKJzbjService and the list of HKComment entries.
 * HKcfqjBeanRep carries this bundle as its info.
 */
package com.raldeno.zhenhao.housekeeping.bean.rep;

import com.raldeno.zhenhao.housekeeping.bean.HKComment;
import com.raldeno.zhenhao.housekeeping.bean.HKJzbj;
import com.raldeno.zhenhao.housekeeping.bean.HKJzbjService;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * @类名: HKcfqjBean
 */
public class HKcfqjBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private HKJzbj houseKeeper;

	private HKJzbjService hkService;

	/**
	 * Null until set, and the getter returns this same list, so changes made through it change
	 * this bean.
	 */
	private ArrayList<HKComment> hkComment;

	public HKJzbj getHouseKeeper() {
		return houseKeeper;
	}

	public void setHouseKeeper(HKJzbj houseKeeper) {
		this.houseKeeper = houseKeeper;
	}

	public HKJzbjService getHkService() {
		return hkService;
	}

	public void setHkService(HKJzbjService hkService) {
		this.hkService = hkService;
	}

	public ArrayList<HKComment> getHkComment() {
		return hkComment;
	}

	public void setHkComment(ArrayList<HKComment> hkComment) {
		this.hkComment = hkComment;
	}

}
