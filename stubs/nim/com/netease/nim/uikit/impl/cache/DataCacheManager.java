// Stand-in for the NetEase IM UIKit: UIKit data caches.
package com.netease.nim.uikit.impl.cache;

public class DataCacheManager {
    /** The stand-in's providers read the IM server directly, so there is no copy to drop. */
    public static void clearDataCache() {
    }
}
