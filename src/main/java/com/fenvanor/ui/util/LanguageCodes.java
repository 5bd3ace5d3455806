/*
 * Maps the app locale from LocaleManager.getLocale to one of nine app language codes, then to an
 * index or a short tag. getLanguageIndex and getLanguageTag both start from getLanguageCode, so a
 * change there moves both. Anything unmatched ends as "en", index 2 or tag "en".
 */
package com.fenvanor.ui.util;

import android.text.TextUtils;
import android.util.Log;

import com.fenvanor.ui.locale.LocaleManager;

import java.util.Locale;

public class LanguageCodes {
    public static String getLanguageCode() {
        Locale locale = LocaleManager.getLocale();
        String country = locale.getCountry();
        String language = locale.getLanguage();

        Log.w("===", "locale=" + locale);
        Log.w("===", "country=" + country);
        Log.w("===", "language=" + language);
        // Checks run in order, and language checks come before country checks: Locale("en","HK")
        // gives "en", not "zh".
        if (Locale.JAPAN.equals(locale) || TextUtils.equals("ja", locale.getLanguage())) {
            return "ja-JP";
        } else if (Locale.KOREA.equals(locale) || TextUtils.equals("ko", locale.getLanguage())) {
            return "ko-KR";
        } else if (TextUtils.equals("th", locale.getLanguage())) {
            return "th-TH";
        } else if (TextUtils.equals("in", locale.getLanguage())) {
            return "in-ID";
        } else if (TextUtils.equals("vi", locale.getLanguage())) {
            return "vi";
        } else if (TextUtils.equals("ms", locale.getLanguage())) {
            return "ms";
        } else if (Locale.ENGLISH.equals(locale) || TextUtils.equals("en", locale.getLanguage())) {
            return "en";
        } else if (Locale.TAIWAN.equals(locale)
                || TextUtils.equals("TW", locale.getCountry())
                || TextUtils.equals("HK", locale.getCountry())
                || TextUtils.equals("zh_CN_#Hant", locale.toString())) {
            // Reached by TAIWAN, any locale with country "TW" or "HK", or a script-tagged locale
            // that prints as "zh_CN_#Hant", which is caught here before the CN rule below.
            return "zh";
        } else if (Locale.CHINA.equals(locale) || TextUtils.equals("zh", locale.getLanguage()) || TextUtils.equals("CN", locale.getCountry())) {
            // Plain "zh", CHINA, or any locale with country "CN" (e.g. Locale("fr","CN")) ends
            // here as "zh-CN".
            return "zh-CN";
        }

        return "en";
    }

    /**
     * The indices are not contiguous, and unknown codes share index 2 with "en".
     */
    public static int getLanguageIndex() {
        String languageCode = getLanguageCode();
        if (TextUtils.equals(languageCode, "zh-CN")) {
            return 0;
        } else if (TextUtils.equals(languageCode, "zh")) {
            return 1;
        } else if (TextUtils.equals(languageCode, "en")) {
            return 2;
        } else if (TextUtils.equals(languageCode, "vi")) {
            return 7;
        } else if (TextUtils.equals(languageCode, "ms")) {
            return 14;
        } else if (TextUtils.equals(languageCode, "ko-KR")) {
            return 3;
        } else if (TextUtils.equals(languageCode, "ja-JP")) {
            return 6;
        } else if (TextUtils.equals(languageCode, "th-TH")) {
            return 12;
        } else if (TextUtils.equals(languageCode, "in-ID")) {
            return 13;
        }

        return 2;
    }

    public static String getLanguageTag() {
        // A String switch with one case per code getLanguageCode returns; any other code falls to
        // the final "en".
        switch (getLanguageCode()) {
            case "zh-CN":
                return "cn";
            case "zh":
                return "cht";
            case "en":
                return "en";
            case "vi":
                return "vi";
            case "ms":
                return "ms";
            case "ko-KR":
                return "ko";
            case "ja-JP":
                return "ja";
            case "th-TH":
                return "th";
            case "in-ID":
                return "id";
        }

        return "en";
    }
}
