/*
 * Top level of the region picker: shows name, returns id as a string, and exposes citys as the
 * next level, whose cities in turn expose counties.
 */
package com.fenvanor.mine.bean;

import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;

/**
 * 描述：地区 省级 bean  国家->省
 */
public class ProvinceBean implements OptionDataSet {
    public List<CityBean> citys;
    public int id;
    public String name;

    @Override
    public CharSequence getCharSequence() {
        return this.name;
    }

    @Override
    public List<CityBean> getSubs() {
        // Returns the stored list itself, including null when it was never set.
        return this.citys;
    }

    @Override
    public String getValue() {
        return String.valueOf(this.id);
    }
}
