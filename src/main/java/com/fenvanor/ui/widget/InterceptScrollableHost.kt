/*
 * Frame layout that decides, from the drag direction of the first touch pointer, whether its
 * parent may intercept the gesture. onInterceptTouchEvent passes each event to
 * updateParentIntercept and keeps the default interception result.
 */
package com.fenvanor.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

class InterceptScrollableHost : FrameLayout {
    /**
     * -1 turns this handling off, 0 claims horizontal drags, and any other value claims vertical
     * drags.
     */
    var interceptOrientation = 0
    private var downX = 0f
    private var downY = 0f
    private var activePointerId = MotionEvent.INVALID_POINTER_ID
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private fun updateParentIntercept(ev: MotionEvent) {
        if (interceptOrientation == -1) {
            return
        }
        // 0为水平方向
        val horizontal = interceptOrientation == 0
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                activePointerId = ev.getPointerId(0)
            }

            MotionEvent.ACTION_MOVE -> {
                val pointerId = activePointerId
                if (pointerId == MotionEvent.INVALID_POINTER_ID) {
                    parent.requestDisallowInterceptTouchEvent(false)
                    return
                }
                val pointerIndex = ev.findPointerIndex(pointerId)
                if (pointerIndex == -1) {
                    //抛弃此次事件
                    return
                }
                val dx = Math.abs(ev.getX(pointerIndex) - downX)
                val dy = Math.abs(ev.getY(pointerIndex) - downY)
                // A drag is claimed once it passes the touch slop on the chosen axis and is more
                // than twice the other axis. With slop 8, dx 20 and dy 6 claims horizontal, but dy
                // 12 does not.
                if ((dx > touchSlop && dx * 0.5f > dy && horizontal) || (dy > touchSlop && dy * 0.5f > dx && !horizontal)) {
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }

            else -> activePointerId = MotionEvent.INVALID_POINTER_ID
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        updateParentIntercept(ev)
        return super.onInterceptTouchEvent(ev)
    }

}
