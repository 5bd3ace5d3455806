/*
 * Holds the user's active, frozen and total amounts as strings, a lastCountry string and a list of
 * CountryBean entries.
 */
package com.fenvanor.mine.bean;

import com.fenvanor.common.bean.CountryBean;

import java.util.List;

public class UserAmountInfoBean {

    public String activeAmount;
    public String frozenAmount;
    public String lastCountry;
    public String totalAmount;
    public List<CountryBean> country;
}
