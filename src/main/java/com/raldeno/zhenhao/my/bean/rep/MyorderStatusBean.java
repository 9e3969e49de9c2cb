/*
 * Serializable pairing of an order's MDorderInfo header with a list of MDorderStatus entries.
 */
package com.raldeno.zhenhao.my.bean.rep;

import com.raldeno.zhenhao.my.bean.MDorderInfo;
import com.raldeno.zhenhao.my.bean.MDorderStatus;

import java.io.Serializable;
import java.util.ArrayList;

public class MyorderStatusBean implements Serializable {

    /**
     * Entries keep whatever order the setter received; nothing here sorts them by rcdtime.
     */
    private ArrayList<MDorderStatus> list;
    private MDorderInfo order;
    
    
    public ArrayList<MDorderStatus> getList() {
        return list;
    }
    public void setList(ArrayList<MDorderStatus> list) {
        this.list = list;
    }
    public MDorderInfo getOrder() {
        return order;
    }
    public void setOrder(MDorderInfo order) {
        this.order = order;
    }
    
    
  
}
