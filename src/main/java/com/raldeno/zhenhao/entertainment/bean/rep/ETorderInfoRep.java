/*
 * Response type that adds one ETorderInfo as its info payload to the BaseResponseBean fields; info
 * stays null until setInfo is called, and getSerialversionuid exposes the fixed id 1L.
 */
package com.raldeno.zhenhao.entertainment.bean.rep;

import com.raldeno.zhenhao.base.response.BaseResponseBean;
import com.raldeno.zhenhao.entertainment.bean.ETorderInfo;

import java.io.Serializable;

public class ETorderInfoRep extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private ETorderInfo info;

	public ETorderInfo getInfo() {
		return info;
	}

	public void setInfo(ETorderInfo info) {
		this.info = info;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	
}
