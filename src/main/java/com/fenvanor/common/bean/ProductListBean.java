/*
 * Wraps one list of ProductBean items behind a getter and a setter.
 */
package com.fenvanor.common.bean;

import java.util.List;

public class ProductListBean {

    /**
     * Null until setRechargeList is called. The getter returns this same list, not a copy.
     */
    private List<ProductBean> rechargeList;

    public List<ProductBean> getRechargeList() {
        return rechargeList;
    }

    public void setRechargeList(List<ProductBean> rechargeList) {
        this.rechargeList = rechargeList;
    }
}
