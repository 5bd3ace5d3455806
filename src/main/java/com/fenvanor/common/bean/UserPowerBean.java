/*
 * Bundles the user's language selection data with country selection data. It has no logic.
 */
package com.fenvanor.common.bean;

public class UserPowerBean {
    public UserLanguageBean languages;
    public CountrySelectBean countries;
}
