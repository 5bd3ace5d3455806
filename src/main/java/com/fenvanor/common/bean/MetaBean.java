/*
 * Adapts a label/value pair to the picker library's OptionDataSet so it can be listed as an
 * option, and adds an isSelect flag.
 */
package com.fenvanor.common.bean;

import java.io.Serializable;
import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;

public class MetaBean implements OptionDataSet, Serializable {

    public String label;
    public String value;

    // 选择器显示的文本
    @Override
    public CharSequence getCharSequence() {
        return label;
    }

    @Override
    public List<? extends OptionDataSet> getSubs() {
        // Returns null because an option has no sub-options.
        return null;
    }

    @Override
    public String getValue() {
        return value;
    }

    public boolean isSelect;

    public MetaBean() {
    }

    /**
     * Takes value before label, the reverse of the field order. Swapping the arguments would
     * display the values as text.
     */
    public MetaBean(String value, String label) {
        this.label = label;
        this.value = value;
    }
}
