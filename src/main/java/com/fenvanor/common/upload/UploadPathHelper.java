package com.fenvanor.common.upload;

import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;

import java.io.File;

public class UploadPathHelper {

    private static final String PICTURE_DIR = "exampleapp" + File.separator + "picture" + File.separator;

    /**
     * Returns the input unchanged if it is null, empty, has no '/', or ends with '/'. Otherwise
     * the result is the MD5 of the whole path, lowercased, plus the extension of the last path
     * segment. For example, "/a/b/photo.JPG" keeps ".JPG" as it is, because only the MD5 part is
     * lowercased.
     */
    public static String buildUploadName(String localPath) {
        String configName = localPath;
        if (!TextUtils.isEmpty(localPath)) {
            int lastIndex = localPath.lastIndexOf('/');
            if (lastIndex > -1 && lastIndex < localPath.length() - 1) {
                lastIndex++;
                String tempFileName = localPath.substring(lastIndex);
                String ext = "";
                if (tempFileName.contains(".")) {
                    lastIndex = tempFileName.lastIndexOf(".");
                    // A name ending in a dot yields no extension.
                    if (lastIndex > -1 && lastIndex < tempFileName.length() - 1) {
                        ext = tempFileName.substring(lastIndex);
                    }
                }
                configName =
                    EncryptUtils.encryptMD5ToString(localPath).toLowerCase() + ext;
            }
        }
        return configName;
    }

}
