/*
 * Response wrapper whose info field is a list of NeighborhoodBean entries, null until setInfo
 * assigns one.
 */
package com.raldeno.zhenhao.base.response;

import java.util.ArrayList;

// 邻居信息
public class NeighborhoodBaseBean extends BaseResponseBean {
	private ArrayList<NeighborhoodBean> info;

	public ArrayList<NeighborhoodBean> getInfo() {
		return info;
	}

	public void setInfo(ArrayList<NeighborhoodBean> info) {
		this.info = info;
	}

}
