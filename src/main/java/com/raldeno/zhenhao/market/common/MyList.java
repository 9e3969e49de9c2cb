/*
 * A list of orders that exposes ArrayList's protected range removal as a public method.
 */
package com.raldeno.zhenhao.market.common;

import java.util.ArrayList;

public class MyList extends ArrayList<MallOrder> {
	
	/*
	 * 移除从 startIndex（含）到 endIndex（不含）的 item
	 */
	public void removeFromTo(int startIndex,int endIndex){
		MyList.super.removeRange(startIndex,endIndex);
	}
}
