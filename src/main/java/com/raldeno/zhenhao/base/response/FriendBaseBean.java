/*
 * Response wrapper whose info field is a FriendArrayBean, which holds the friend list together
 * with its total count.
 */
package com.raldeno.zhenhao.base.response;

/***
 * 好友
 * FriendBaseBean
 *
 */
public class FriendBaseBean extends BaseResponseBean {
	private FriendArrayBean info;

	public FriendArrayBean getInfo() {
		return info;
	}

	public void setInfo(FriendArrayBean info) {
		this.info = info;
	}

}
