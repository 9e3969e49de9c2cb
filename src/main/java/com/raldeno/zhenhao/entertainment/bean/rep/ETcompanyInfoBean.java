/*
 * Groups one ETcompanyInfo with the list of ETserviceInfo entries under it, which is the payload
 * ETcompanyInfoRep carries in its info field; both parts stay null until their setters run.
 */
package com.raldeno.zhenhao.entertainment.bean.rep;

import com.raldeno.zhenhao.entertainment.bean.ETcompanyInfo;
import com.raldeno.zhenhao.entertainment.bean.ETserviceInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class ETcompanyInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private ETcompanyInfo company;
	private ArrayList<ETserviceInfo> item;

	public ArrayList<ETserviceInfo> getItem() {
		return item;
	}

	public void setItem(ArrayList<ETserviceInfo> item) {
		this.item = item;
	}

	public ETcompanyInfo getCompany() {
		return company;
	}

	public void setCompany(ETcompanyInfo company) {
		this.company = company;
	}

	/**
	 * Static accessor for the fixed serialization id 1L.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
