/*
 * Resizes an activity's first content view to the visible window height while the soft keyboard
 * appears to be shown; attach registers a global-layout listener that does the work.
 */
package com.fenvanor.home.ui.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Keeps a full-screen page's content above the soft keyboard: whenever the visible window area
 * changes, the content view's height follows it.
 */
public class KeyboardLayoutHelper {
    private final View content;
    private int usableHeightPrevious;

    public static void attach(Activity activity) {
        new KeyboardLayoutHelper(activity);
    }

    private KeyboardLayoutHelper(Activity activity) {
        FrameLayout root = activity.findViewById(android.R.id.content);
        content = root.getChildAt(0);
        if (content != null) {
            content.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
        }
    }

    private void resize() {
        Rect r = new Rect();
        content.getWindowVisibleDisplayFrame(r);
        int usableHeight = r.bottom - r.top;
        // usableHeightPrevious starts at 0, so the first layout always applies.
        if (usableHeight != usableHeightPrevious && usableHeight > 0) {
            int fullHeight = content.getRootView().getHeight();
            // A gap over a quarter of the root counts as a keyboard: with a root of 2000 and a
            // visible height of 1200, the gap of 800 exceeds 500, so the height becomes 1200.
            content.getLayoutParams().height = fullHeight - usableHeight > fullHeight / 4 ? usableHeight : FrameLayout.LayoutParams.MATCH_PARENT;
            content.requestLayout();
            usableHeightPrevious = usableHeight;
        }
    }
}
