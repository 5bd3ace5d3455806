/*
 * Adapts a ChargeConfigBean to the picker's option interface, showing and returning its price
 * string as a single-level option with no children.
 */
package com.fenvanor.mine.bean;

import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;

public class ChargeConfigPickerData implements OptionDataSet {

    public ChargeConfigBean bean;

    /**
     * Leaves bean null; it must be assigned before the picker calls getCharSequence or getValue,
     * because both dereference it.
     */
    public ChargeConfigPickerData() {

    }

    public ChargeConfigPickerData(ChargeConfigBean chargeConfigBean) {
        this.bean = chargeConfigBean;
    }

    @Override
    public CharSequence getCharSequence() {
        return bean.price;
    }

    @Override
    public List<? extends OptionDataSet> getSubs() {
        return null;
    }

    @Override
    public String getValue() {
        return bean.price;
    }
}
