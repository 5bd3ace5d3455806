/*
 * Adapts a country record to pickerview's OptionDataSet: name is shown, country is the value, and
 * getSubs returns null, so there are no child options.
 */
package com.fenvanor.common.bean;

import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;

public class CountryBean implements OptionDataSet {
    public String country;
    public String name;
    public String currency;

    @Override
    public CharSequence getCharSequence() {
        return name;
    }

    @Override
    public List<? extends OptionDataSet> getSubs() {
        return null;
    }

    @Override
    public String getValue() {
        return country;
    }
}
