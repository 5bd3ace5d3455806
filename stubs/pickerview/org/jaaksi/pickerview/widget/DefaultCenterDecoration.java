// Stand-in for jaaksi PickerView's DefaultCenterDecoration: how a wheel marks its selected row.
package org.jaaksi.pickerview.widget;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class DefaultCenterDecoration {
    /** line colour */
    public static int sDefaultLineColor = Color.LTGRAY;
    /** line width, dp */
    public static float sDefaultLineWidth = 1f;
    /** background of the selected row */
    public static Drawable sDefaultDrawable;
    /** margins of the selected row's band */
    public static Rect sDefaultMarginRect;

    private DefaultCenterDecoration() {
    }
}
