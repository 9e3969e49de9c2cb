/*
 * Pairs one PersonalFriendBean with a list of PersonalArticleBean entries;
 * PersonalFriendArticleBaseBean carries it as its info.
 */
package com.raldeno.zhenhao.base.response;

import java.util.ArrayList;

public class PersonalFriendArticleBean {
	private PersonalFriendBean friend;
	/**
	 * A single list that stays null until set; setArticle keeps the caller's list without copying
	 * it.
	 */
	private ArrayList<PersonalArticleBean> article;

	public PersonalFriendBean getFriend() {
		return friend;
	}

	public void setFriend(PersonalFriendBean friend) {
		this.friend = friend;
	}

	public ArrayList<PersonalArticleBean> getArticle() {
		return article;
	}

	public void setArticle(ArrayList<PersonalArticleBean> article) {
		this.article = article;
	}

}
