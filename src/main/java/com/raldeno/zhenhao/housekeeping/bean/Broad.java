/*
 * Holds one picture entry for a listed item: a thumbnail reference, a large-picture reference, a
 * record time and the ucode and hkCode keys. Every value is a plain string behind simple getters
 * and setters.
 */
package com.raldeno.zhenhao.housekeeping.bean;

import java.io.Serializable;

public class Broad implements Serializable {

	private String ucode;// 商品编号
	private String  sPic;//略缩图片
	private String  bPic;//大图片
	private String rcdtime;// 记录时间
	/**
	 * Ties the picture to an hkCode. Unlike the other accessors, its getter and setter are not
	 * final, so a subclass may override them.
	 */
	private String hkCode;




	public final String getUcode() {
		return ucode;
	}

	public final void setUcode(String ucode) {
		this.ucode = ucode;
	}

	public final String getsPic() {
		return sPic;
	}

	public final void setsPic(String sPic) {
		this.sPic = sPic;
	}

	public final String getbPic() {
		return bPic;
	}

	public final void setbPic(String bPic) {
		this.bPic = bPic;
	}

	public final String getRcdtime() {
		return rcdtime;
	}

	public final void setRcdtime(String rcdtime) {
		this.rcdtime = rcdtime;
	}

	public String getHkCode() {
		return hkCode;
	}

	public void setHkCode(String hkCode) {
		this.hkCode = hkCode;
	}

	
}
