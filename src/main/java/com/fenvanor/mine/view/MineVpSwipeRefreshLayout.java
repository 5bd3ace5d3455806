/*
 * A SwipeRefreshLayout that keeps horizontal drags with its children and lets vertical ones drive
 * pull-to-refresh. Both touch methods store the down point and, on each move, compare horizontal
 * with vertical travel from it. Mostly horizontal moves are never intercepted. Other moves go to
 * SwipeRefreshLayout's own logic, and dispatchTouchEvent also lets the parent intercept them
 * again.
 */
package com.fenvanor.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MineVpSwipeRefreshLayout extends SwipeRefreshLayout {
    private float startY;//开始触摸的Y坐标
    private float startX;//开始触摸的X坐标
    private final int touchSlop;//系统的触摸滑动阈值

    public MineVpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    //解决ViewPager和SwipeRefreshLayout滑动冲突
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float endY = ev.getY();
                float endX = ev.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // Ties count as vertical: from a down at (100, 200), a move to (110, 210) gives 10
                // against 10, so the parent may intercept again; a move to (130, 210) gives 30
                // against 10 and changes nothing.
                if (!(distanceX > distanceY))
                    //当为上下滑动的时候 允许父控件拦截事件
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


    //解决ViewPager和SwipeRefreshLayout滑动冲突
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //获取开始触摸的Y坐标 X坐标
                startY = ev.getY();
                startX = ev.getX();
                // super still sees the down so SwipeRefreshLayout's own drag tracking starts from
                // it, but false is returned so children always receive the down.
                super.onInterceptTouchEvent(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                float endY = ev.getY();
                float endX = ev.getX();
                // A mostly horizontal move returns false without asking super, so this layout
                // never takes it from a child; vertical moves and ties fall through to super,
                // which decides whether a refresh drag starts.
                if (Math.abs(endX - startX) > Math.abs(endY - startY)) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
