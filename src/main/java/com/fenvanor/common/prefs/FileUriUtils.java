package com.fenvanor.common.prefs;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * File provider authority and file/content URI conversion.
 */
public final class FileUriUtils {

    private FileUriUtils() {
    }

    /** Suffix of the FileProvider authority after the package name. */
    public static String getProviderSuffix() {
        return ".fileprovider";
    }

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + getProviderSuffix(), file);
    }

    /** The file path behind a file: or content: URI, or null when the provider has none. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                return c.getString(0);
            }
        } catch (RuntimeException ignored) {
        }
        return null;
    }
}
