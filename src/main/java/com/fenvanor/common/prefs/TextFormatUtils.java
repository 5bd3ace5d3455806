package com.fenvanor.common.prefs;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;

import com.fenvanor.common.bean.MetaBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Text helpers: comma lists, counts (1.2k, 3.4m), masking, highlighting.
 */
public final class TextFormatUtils {

    private TextFormatUtils() {
    }

    /** Joins the items with "," (an empty string for null). */
    public static String joinToString(Collection<?> items) {
        return items == null ? "" : TextUtils.join(",", items);
    }

    public static String joinWithComma(Collection<?> items) {
        return joinToString(items);
    }

    public static String join(Collection<?> items) {
        return joinToString(items);
    }

    /** Splits a comma list into its non-empty items. */
    public static List<String> splitToList(String text) {
        List<String> out = new ArrayList<>();
        if (text == null) {
            return out;
        }
        for (String s : Arrays.asList(text.split(","))) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    /** 999 -> "999", 1200 -> "1.2k", 3400000 -> "3.4m". */
    public static String formatCount(Number count) {
        long n = count == null ? 0 : count.longValue();
        if (n < 1000) {
            return String.valueOf(n);
        }
        if (n < 1_000_000) {
            return trim(String.format(Locale.US, "%.1f", n / 1000.0)) + "k";
        }
        return trim(String.format(Locale.US, "%.1f", n / 1_000_000.0)) + "m";
    }

    private static String trim(String s) {
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    /** The value of the meta whose label is the given text, or "" when none matches. */
    public static String findValueByLabel(List<MetaBean> metas, String label) {
        if (metas != null) {
            for (MetaBean m : metas) {
                if (m != null && TextUtils.equals(m.label, label)) {
                    return m.value;
                }
            }
        }
        return "";
    }

    public static boolean isEmail(String text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /** Keeps the first and last 3 characters and stars the middle. */
    public static String maskMiddle(String text) {
        if (text == null || text.length() <= 6) {
            return text == null ? "" : text;
        }
        StringBuilder sb = new StringBuilder(text.substring(0, 3));
        for (int i = 3; i < text.length() - 3; i++) {
            sb.append('*');
        }
        return sb.append(text.substring(text.length() - 3)).toString();
    }

    /** The text with [start, end) in the given colour. */
    public static CharSequence highlightRange(CharSequence text, int start, int end, int color) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
