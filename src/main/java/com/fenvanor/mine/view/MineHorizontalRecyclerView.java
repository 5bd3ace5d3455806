/*
 * A horizontal RecyclerView that keeps every touch gesture for itself and reports gestures over
 * the default EventBus. After normal dispatch runs, it posts a MainScroll event carrying false on
 * ACTION_DOWN and true on ACTION_UP or ACTION_CANCEL, so subscribers see a matching pair for each
 * gesture.
 */
package com.fenvanor.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

public class MineHorizontalRecyclerView extends RecyclerView {
    private float mLastX  = 0;
    private float mLastY = 0;

    private final int mTouchS;

    public MineHorizontalRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public MineHorizontalRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration config = ViewConfiguration.get(context);
        mTouchS = config.getScaledTouchSlop() / 2;

    }

    //拦截所有触摸事件，由列表自身处理
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true for every event, ACTION_DOWN included, keeps touches from reaching item
        // views, so RecyclerView's own onTouchEvent handles each gesture.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        Log.w("===","dispatchTouchEvent---" + ev.getAction()
                + "---------===super.dispatchTouchEvent(ev)==" + handled);
        float currentX = ev.getRawX();
        float currentY = ev.getRawY();
        int action = ev.getAction();
        // getAction is not masked, so secondary-pointer actions match no case and only the first
        // down and the gesture's end post events.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                EventBus.getDefault().post(new com.fenvanor.mine.event.MainScroll(false));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                EventBus.getDefault().post(new com.fenvanor.mine.event.MainScroll(true));
                break;
        }
        mLastX = currentX;
        mLastY = currentY;
        return handled;
    }
}
