/*
 * Bottom level of the region picker: shows name, returns id as a string, and returns null from
 * getSubs to mark that nothing lies below it.
 */
package com.fenvanor.mine.bean;

import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;

/**
 * 描述：第三行：地区 bean
 */

public class CountyBean implements OptionDataSet {
    public int id;
    public String name;

    @Override
    public CharSequence getCharSequence() {
        return this.name;
    }

    @Override
    public List<? extends OptionDataSet> getSubs() {
        return null;
    }

    @Override
    public String getValue() {
        return String.valueOf(this.id);
    }
}
