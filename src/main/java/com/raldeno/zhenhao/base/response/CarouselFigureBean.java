/*
 * Response bean for one image, holding its URL and its id as strings, on top of BaseResponseBean,
 * with a plain get/set pair for each.
 */
package com.raldeno.zhenhao.base.response;

public class CarouselFigureBean extends BaseResponseBean {

	/**
	 * A fixed serial version keeps serialized instances readable after fields change, as long as
	 * the class is serializable.
	 */
	private static final long serialVersionUID = 1L;

	private String strImgUrl;

	private String strImgId;

	public String getStrImgUrl() {
		return strImgUrl;
	}

	public void setStrImgUrl(String strImgUrl) {
		this.strImgUrl = strImgUrl;
	}

	public String getStrImgId() {
		return strImgId;
	}

	public void setStrImgId(String strImgId) {
		this.strImgId = strImgId;
	}
}
