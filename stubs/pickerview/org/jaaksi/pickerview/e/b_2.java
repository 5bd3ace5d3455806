// Stand-in for jaaksi PickerView's Util.
package org.jaaksi.pickerview.e;

import android.content.Context;

public final class b_2 {
    private b_2() {
    }

    /** dip2px */
    public static int b(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
