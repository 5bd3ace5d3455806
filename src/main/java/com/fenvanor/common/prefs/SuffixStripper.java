package com.fenvanor.common.prefs;

/**
 * Removes the image-processing suffix ("?x-oss-process=..." and the like) from an image URL.
 */
public final class SuffixStripper {

    private SuffixStripper() {
    }

    public static String stripDtSuffix(String url) {
        if (url == null) {
            return "";
        }
        int q = url.indexOf('?');
        return q < 0 ? url : url.substring(0, q);
    }
}
