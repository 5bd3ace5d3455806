package com.fenvanor.common.prefs;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Division of decimal strings to a given number of places.
 */
public final class DecimalUtils {

    private DecimalUtils() {
    }

    /** a / b rounded half-up to scale places; "0" when b is zero. */
    public static String divide(String a, String b, int scale) {
        BigDecimal divisor = new BigDecimal(b);
        if (divisor.signum() == 0) {
            return "0";
        }
        return new BigDecimal(a).divide(divisor, scale, RoundingMode.HALF_UP).toPlainString();
    }
}
