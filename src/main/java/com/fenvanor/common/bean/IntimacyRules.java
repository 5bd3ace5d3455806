/*
 * Holds one label/value text pair from the intimacy rules. toString prints both values in quotes.
 */
package com.fenvanor.common.bean;

import androidx.annotation.NonNull;

public class IntimacyRules {

    public String label;
    public String value;

    @NonNull
    @Override
    public String toString() {
        return "IntimacyRules{"
                + "label='" + label + '\''
                + ", value='" + value + '\''
                + '}';
    }
}
