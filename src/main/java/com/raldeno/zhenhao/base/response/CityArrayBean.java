/*
 * Plain holder, not a response subclass, that groups two AreaBean lists, area and hot, with a
 * single local AreaBean; CityBaseBean carries it as its info.
 */
package com.raldeno.zhenhao.base.response;

import java.util.ArrayList;

public class CityArrayBean {
	private ArrayList<AreaBean> area;
	private ArrayList<AreaBean> hot;
	/**
	 * A single entry rather than a list, and null when it has not been set.
	 */
	private AreaBean local;

	public ArrayList<AreaBean> getArea() {
		return area;
	}

	public void setArea(ArrayList<AreaBean> area) {
		this.area = area;
	}

	public ArrayList<AreaBean> getHot() {
		return hot;
	}

	public void setHot(ArrayList<AreaBean> hot) {
		this.hot = hot;
	}

	public AreaBean getLocal() {
		return local;
	}

	public void setLocal(AreaBean local) {
		this.local = local;
	}

}
