/*
 * ViewPager that claims mostly horizontal drags from its parents the same way as the RecyclerView
 * variant, using half the system touch slop. It wraps both interception and touch handling so that
 * any exception thrown by ViewPager is dropped and the event is reported as unhandled.
 */
package com.fenvanor.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class HorizontalViewPager extends ViewPager {
    /**
     * Half of the scaled system touch slop, fixed at construction.
     */
    private final int touchSlop;

    /**
     * Start point of the latest ACTION_DOWN; move distances are measured against it.
     */
    private int downX = 0;
    private int downY = 0;

    public HorizontalViewPager(@NonNull Context context) {
        this(context,null);
    }

    public HorizontalViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop()/2;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) ev.getX();
                    downY = (int) ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int currentMoveX = ((int) (ev.getX() - downX));
                    int currentMoveY = ((int) (ev.getY() - downY));
                    // AND, as in the RecyclerView: only a mostly horizontal move past the slop is
                    // claimed; e.g. dx 10, dy 50, slop 8 is not.
                    if (Math.abs(currentMoveX) > touchSlop && Math.abs(currentMoveX) > Math.abs(currentMoveY)) {

                        getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    break;
                default:
                    break;
            }
            // Anything not claimed above, such as vertical moves or moves still inside the slop,
            // goes to ViewPager's own interception logic.
            return super.onInterceptTouchEvent(ev);
        } catch (Exception ignored) {}
        // Touch handling errors are swallowed and the event is not intercepted
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // An exception from ViewPager's touch handling is caught, and the event is then
            // reported as not consumed by returning false.
            return super.onTouchEvent(event);
        } catch (Exception ignored) {}
        return false;
    }
}
