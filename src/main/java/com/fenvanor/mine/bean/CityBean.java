/*
 * Middle level of the region picker: shows name, reports id as its value string, and exposes its
 * counties as the next level.
 */
package com.fenvanor.mine.bean;

import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;

/**
 * 描述：第二行地区数据 bean 城市
 */
public class CityBean implements OptionDataSet {
    public List<CountyBean> counties;
    public int id;
    public String name;

    @Override
    public CharSequence getCharSequence() {
        return this.name;
    }

    @Override
    public List<CountyBean> getSubs() {
        return this.counties;
    }

    @Override
    public String getValue() {
        // An id of 42 yields "42"; an id that was never set reads as 0 and yields "0".
        return String.valueOf(this.id);
    }
}
