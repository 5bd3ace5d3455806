/*
 * Treats a URI as local when it has no scheme or a file, content or android.resource scheme; a
 * null URI also counts as local.
 */
package com.fenvanor.common.prefs;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * URI kinds.
 */
public final class UriUtils {

    private UriUtils() {
    }

    /** True for file:, content: and scheme-less (path) URIs. */
    public static boolean isLocalFile(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        return scheme == null || ContentResolver.SCHEME_FILE.equals(scheme) || ContentResolver.SCHEME_CONTENT.equals(scheme)
                || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme);
    }
}
