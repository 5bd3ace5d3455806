// Stand-in for the NetEase IM UIKit: screen sizes.
package com.netease.nim.uikit.common.util.sys;

import android.content.res.Resources;

public class ScreenUtil {
    /** Dialogs take 85% of the narrower screen side. */
    public static int getDialogWidth() {
        android.util.DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return (int) (Math.min(dm.widthPixels, dm.heightPixels) * 0.85f);
    }
}
