/*
 * A gesture callback that, on every touch-down, passes the raw screen coordinates to
 * HeartRedLayout.onTap. Double taps keep the default behaviour.
 */
package com.fenvanor.live.ui.module.view.like;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

public class HeartGestureListener extends GestureDetector.SimpleOnGestureListener {
    private HeartRedLayout heartLayout;

    public HeartGestureListener(HeartRedLayout heartLayout) {
        this.heartLayout = heartLayout;
    }

    @Override
    public boolean onDoubleTap(@NonNull MotionEvent e) {
        return super.onDoubleTap(e);
    }

    /**
     * 每次按下时在按下位置触发点赞动画
     */
    @Override
    public boolean onDown(@NonNull MotionEvent e) {
        if (heartLayout != null) {
            // onTap does not use these coordinates; its path is built from the screen size.
            heartLayout.onTap(e.getRawX(), e.getRawY());
        }
        return super.onDown(e);
    }
}
