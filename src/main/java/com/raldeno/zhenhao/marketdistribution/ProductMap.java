/*
 * Serializable wrapper around a String-keyed TreeMap of MDproduct, so the whole cart can be parsed
 * from one stored JSON string.
 */
package com.raldeno.zhenhao.marketdistribution;

import com.raldeno.zhenhao.marketdistribution.bean.MDproduct;

import java.io.Serializable;
import java.util.TreeMap;

public class ProductMap  implements Serializable{
    TreeMap<String,MDproduct> mapMDproduct=new TreeMap<String,MDproduct>();

    public TreeMap<String, MDproduct> getMapMDproduct() {
        return mapMDproduct;
    }

    public void setMapMDproduct(TreeMap<String, MDproduct> mapMDproduct) {
        this.mapMDproduct = mapMDproduct;
    }
}
