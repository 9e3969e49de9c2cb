/*
 * Wraps the message list; getListItems returns the list itself.
 */
package com.raldeno.zhenhao.homepage.bean;

import java.util.ArrayList;

/**
 * 消息列表
 */
public class MessageGetPage {

	private ArrayList<MessageBean> listItems;

	public ArrayList<MessageBean> getListItems() {
		return listItems;
	}
}
