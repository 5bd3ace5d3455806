// Stand-in for MagicIndicator's UIUtil: dp to px and screen size.
package net.lucode.hackware.magicindicator.e;

import android.content.Context;

public final class b_2 {
    private b_2() {
    }

    /** dip2px */
    public static int a(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    /** screen width */
    public static int b(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** screen height */
    public static int c(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
