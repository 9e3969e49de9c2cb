/*
 * Response wrapper whose info field is one PersonalFriendArticleBean, which holds a friend's
 * profile and an article list.
 */
package com.raldeno.zhenhao.base.response;

public class PersonalFriendArticleBaseBean extends BaseResponseBean {
	private PersonalFriendArticleBean info;

	public PersonalFriendArticleBean getInfo() {
		return info;
	}

	public void setInfo(PersonalFriendArticleBean info) {
		this.info = info;
	}

}
