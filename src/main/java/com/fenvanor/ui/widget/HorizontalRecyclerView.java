/*
 * RecyclerView that takes horizontal drags from its parents. It records where each gesture goes
 * down. On a move that has gone farther sideways than vertically and past half the system touch
 * slop, it blocks parent interception and intercepts the gesture itself.
 */
package com.fenvanor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecyclerView extends RecyclerView {

    private final int touchSlop;

    private int downX = 0;
    private int downY = 0;

    public HorizontalRecyclerView(@NonNull Context context) {
        this(context,null);
    }

    public HorizontalRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Halving the scaled slop lets a sideways drag be claimed sooner than the full system
        // threshold.
        touchSlop = configuration.getScaledTouchSlop()/2;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance is measured from the ACTION_DOWN point, not the previous move, so small
                // steps add up.
                int currentMoveX = ((int) (ev.getX() - downX));
                int currentMoveY = ((int) (ev.getY() - downY));
                // Claim mainly horizontal drags so the parent does not steal them
                if (Math.abs(currentMoveX) > touchSlop && Math.abs(currentMoveX) > Math.abs(currentMoveY)) {
                    // With touchSlop 8, dx 12 and dy 5 is claimed, while dx 6 is not.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
