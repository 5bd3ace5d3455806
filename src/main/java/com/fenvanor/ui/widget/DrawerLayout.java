package com.fenvanor.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.customview.widget.ViewDragHelper;

import java.lang.reflect.Field;

/**
 * The AndroidX drawer layout, with a way to let a drawer be dragged open from a wide strip of the
 * screen instead of the thin edge.
 */
public class DrawerLayout extends androidx.drawerlayout.widget.DrawerLayout {

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** While disabled, touches neither open nor close the drawers. */
    public void setDisabledTouchEvent(boolean disabled) {
        setDrawerLockMode(disabled ? LOCK_MODE_LOCKED_CLOSED : LOCK_MODE_UNLOCKED);
    }

    /**
     * Widens the edge from which the left (leftEdge true) or right drawer can be dragged to the
     * given share of the screen width. Leaves the edge as it is when the drag helper cannot be
     * reached.
     */
    public static void setDrawerEdgeSize(Activity activity, androidx.drawerlayout.widget.DrawerLayout drawer,
                                         float displayWidthPercentage, boolean leftEdge) {
        if (activity == null || drawer == null) {
            return;
        }
        try {
            Field draggerField = androidx.drawerlayout.widget.DrawerLayout.class.getDeclaredField(leftEdge ? "mLeftDragger" : "mRightDragger");
            draggerField.setAccessible(true);
            ViewDragHelper dragger = (ViewDragHelper) draggerField.get(drawer);
            Field edgeSizeField = ViewDragHelper.class.getDeclaredField("mEdgeSize");
            edgeSizeField.setAccessible(true);
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            edgeSizeField.setInt(dragger, Math.max(edgeSizeField.getInt(dragger), (int) (metrics.widthPixels * displayWidthPercentage)));
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // The library's fields differ: the default edge stays.
        }
    }
}
