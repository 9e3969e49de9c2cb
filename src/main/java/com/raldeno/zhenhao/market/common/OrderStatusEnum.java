/*
 * Maps numeric mall order status codes to display names, using UNKNOWN for any code that has no
 * match.
 */
package com.raldeno.zhenhao.market.common;

/**
 * 描述：商城订单状态
 *
 */
public enum OrderStatusEnum {
	/**
	 * The codes are not contiguous, and UNKNOWN's -1 also serves as the fallback.
	 */
	WAITPAYMENT("待付款", 0), WAITDELIVER("待发货", 2), WAITRECEIVED("已发货", 3), CANCELED("已取消", 5), FINISHED("已完成", 7), UNKNOWN("--", -1);

	private OrderStatusEnum(String name, int code) {
		this.code = code;
		this.name = name;
	}

	private int code;
	private String name;

	/**
	 * 
	 * 描述：<br>
	 *         <p>
	 *         据订单状态，获取状态名称
	 *         </p>
	 * 
	 * @param status
	 * @return
	 */
	public static String getOrderStatusName(int status) {
		OrderStatusEnum orderStatusEnum = OrderStatusEnum.getOrderStatus(status);
		return orderStatusEnum.getName();
	}

	/**
	 * 
	 * 描述：<br>
	 *         <p>
	 *         根据订单获取订单状态
	 *         </p>
	 * 
	 * @param status
	 * @return
	 */
	public static OrderStatusEnum getOrderStatus(int status) {
		// A linear scan over all constants. An unmatched code such as 1 or 4 yields UNKNOWN
		// ("--"), so getOrderStatusName never returns null.
		OrderStatusEnum orderStatusEnum =UNKNOWN;
		for (OrderStatusEnum temp : values()) {
			if (status == temp.getCode()) {
				orderStatusEnum = temp;
				break;
			}
		}
		return orderStatusEnum;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Changes the single shared constant, so the new value is seen everywhere in the process.
	 */
	public void setCode(int code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
