/*
 * Currency option for a single-level picker, displayed by name and valued by code, with plain
 * accessors for both fields.
 */
package com.fenvanor.mine.bean;

import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;

public class CurrenciesBean implements OptionDataSet {

    public String code;
    public String name;

    @Override
    public CharSequence getCharSequence() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public List<? extends OptionDataSet> getSubs() {
        return null;
    }

    @Override
    public String getValue() {
        // code is a String, so this calls String.valueOf(Object): a null code comes back as the
        // text "null", not as null.
        return String.valueOf(this.code);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
