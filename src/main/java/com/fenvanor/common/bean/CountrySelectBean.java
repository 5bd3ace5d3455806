/*
 * Holds the countries a user can choose from. Each has a label, a value, a flag reference and a
 * selection flag the screen toggles.
 */
package com.fenvanor.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Countries a user may pick as preferred (UserPowerBean.countries).
 */
public class CountrySelectBean implements Serializable {
    /**
     * There is no setter; getCountries returns it as is, so it is null when it was never filled.
     */
    private List<CountriesBean> countries;

    public List<CountriesBean> getCountries() {
        return countries;
    }

    public static class CountriesBean implements Serializable {
        private String label;
        private String value;
        private String nationalFlag;
        /**
         * The only field with a setter.
         */
        private boolean select;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public String getNationalFlag() {
            return nationalFlag;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
