// Stand-in for the NetEase IM SDK: SDK storage root.
package com.netease.nimlib;

public class SdkStorage {
    public static String rootDir = null;

    static {
        rootDir = ImServer.get().getStorageRoot();
    }
}
