/*
 * Serializable page of MDpeisong shops, carried as the info payload of MDpeisongRep together with
 * a total count and a CountAndMoney summary.
 */
package com.raldeno.zhenhao.marketdistribution.bean.rep;

import com.raldeno.zhenhao.marketdistribution.bean.CountAndMoney;
import com.raldeno.zhenhao.marketdistribution.bean.MDpeisong;

import java.io.Serializable;
import java.util.ArrayList;

public class MDpeisongPage implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<MDpeisong> listItems;
	/**
	 * Kept as a String, so it must be parsed before it can be compared with the size of listItems.
	 */
	private String totalCount;
	private CountAndMoney market;

	public ArrayList<MDpeisong> getListItems() {
		return listItems;
	}

	public void setListItems(ArrayList<MDpeisong> listItems) {
		this.listItems = listItems;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public CountAndMoney getMarket() {
		return market;
	}

	public void setMarket(CountAndMoney market) {
		this.market = market;
	}

}
