package com.fenvanor.common.prefs;

import java.util.Map;

/**
 * Reads the "distinct" flag of a list response's extra: whether the client must drop ids it already shows.
 */
public final class DistinctChecker {

    private DistinctChecker() {
    }

    public static boolean isDistinct(Object extra) {
        Object flag = extra instanceof Map ? ((Map<?, ?>) extra).get("distinct") : extra;
        if (flag instanceof Boolean) {
            return (Boolean) flag;
        }
        if (flag instanceof Number) {
            return ((Number) flag).intValue() == 1;
        }
        return flag != null && ("1".equals(flag.toString()) || "true".equalsIgnoreCase(flag.toString()));
    }
}
