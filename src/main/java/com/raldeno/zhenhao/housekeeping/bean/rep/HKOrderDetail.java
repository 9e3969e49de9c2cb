/*
 * Groups the three parts of an order detail: the HKOrderBean order, its AddressBean address and
 * the HKJzbj house entry. HKOrderDetailRep carries this group as its info. Each part stays null
 * until set, so check each one separately.
 */
package com.raldeno.zhenhao.housekeeping.bean.rep;

import com.raldeno.zhenhao.housekeeping.bean.AddressBean;
import com.raldeno.zhenhao.housekeeping.bean.HKJzbj;

import java.io.Serializable;

/**
 * 
 * @类名: HKOrderDetail
 */
public class HKOrderDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private HKOrderBean hkOrder;

	private AddressBean address;

	private HKJzbj house;

	public HKOrderBean getHkOrder() {
		return hkOrder;
	}

	public void setHkOrder(HKOrderBean hkOrder) {
		this.hkOrder = hkOrder;
	}

	public AddressBean getAddress() {
		return address;
	}

	public void setAddress(AddressBean address) {
		this.address = address;
	}

	public HKJzbj getHouse() {
		return house;
	}

	public void setHouse(HKJzbj house) {
		this.house = house;
	}

	/**
	 * A static accessor that always returns the serialization id 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
