/*
 * Response wrapper carrying a flat AreaBean list in its info field.
 */
package com.raldeno.zhenhao.base.response;

import java.util.ArrayList;

public class CityBeanQuery extends BaseResponseBean {

	private ArrayList<AreaBean> info;

	/**
	 * Named for area but reads the info field, so the property name and the field name differ.
	 */
	public ArrayList<AreaBean> getArea() {
		return info;
	}

	public void setArea(ArrayList<AreaBean> area) {
		this.info = area;
	}

	
}
