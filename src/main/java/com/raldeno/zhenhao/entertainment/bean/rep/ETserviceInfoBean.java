/*
 * Bundles the detail for one service: the company offering it, the ETserviceInfo item itself and
 * its list of ETcommentInfo entries, carried as the info of ETserviceInfoRep. The comment list is
 * the kind of list ETcommentInfoAdapter renders, and any part left unset is null.
 */
package com.raldeno.zhenhao.entertainment.bean.rep;

import com.raldeno.zhenhao.entertainment.bean.ETcommentInfo;
import com.raldeno.zhenhao.entertainment.bean.ETcompanyInfo;
import com.raldeno.zhenhao.entertainment.bean.ETserviceInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class ETserviceInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private ETcompanyInfo company;
	private ETserviceInfo item;
	private ArrayList<ETcommentInfo> comment;
	
	public ETcompanyInfo getCompany() {
		return company;
	}
	public void setCompany(ETcompanyInfo company) {
		this.company = company;
	}
	public ETserviceInfo getItem() {
		return item;
	}
	public void setItem(ETserviceInfo item) {
		this.item = item;
	}
	public ArrayList<ETcommentInfo> getComment() {
		return comment;
	}
	public void setComment(ArrayList<ETcommentInfo> comment) {
		this.comment = comment;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
