/*
 * Property-fee reply pairing a list of Cost entries with one Owner. Either one stays null when the
 * reply leaves it out.
 */
package com.raldeno.zhenhao.districtservice.bean.rep;

import com.raldeno.zhenhao.districtservice.bean.Cost;
import com.raldeno.zhenhao.districtservice.bean.Owner;

import java.util.ArrayList;

/**
 * 物业费
 */
public class DSCostBean {

	private ArrayList<Cost> cost;
	private Owner owner;

	public ArrayList<Cost> getCost() {
		return cost;
	}

	public Owner getOwner() {
		return owner;
	}
}
