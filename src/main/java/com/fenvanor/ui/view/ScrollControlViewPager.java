/*
 * A ViewPager whose paging can be switched off. While paging is off, it reports no horizontal
 * scrolling, never intercepts and leaves touches unhandled, so swipes pass to other views. While
 * on, it defers to ViewPager, but any exception from its touch handling is swallowed and the event
 * is reported as unhandled.
 */
package com.fenvanor.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * 可控制是否允许滑动的viewpager
 */
public class ScrollControlViewPager extends ViewPager {

    private boolean customScrollable = true;

    public ScrollControlViewPager(@NonNull Context context) {
        super(context);
    }

    public ScrollControlViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return customScrollable ? super.canScrollHorizontally(direction) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (customScrollable) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (Exception e) {
            }
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (customScrollable) {
            try {
                return super.onTouchEvent(ev);
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Takes effect from the next touch event or scroll query.
     */
    public void setScrollable(boolean scrollable) {
        customScrollable = scrollable;
    }

}
