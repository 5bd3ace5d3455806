/*
 * RecyclerView that, while nestScrollEnabled is true, keeps its parent from intercepting a gesture
 * from touch-down onward. It hands the gesture back when the drag turns clearly horizontal or the
 * touch ends.
 */
package com.fenvanor.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView

class LiveRoomMsgRecyclerView : RecyclerView  {
    constructor(context: Context) : super(context) {
        initTouchSlop()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initTouchSlop()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
            context, attrs, defStyle
    ) {
        initTouchSlop()
    }
    private fun initTouchSlop() {
        val configuration = ViewConfiguration.get(context)
        mPagingTouchSlop = configuration.scaledPagingTouchSlop
    }

    private var mPagingTouchSlop = 0
    private var downX = 0
    private var downY = 0
    /*嵌套滑动开关*/
    var nestScrollEnabled  = true
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if(nestScrollEnabled){
                when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.x.toInt()
                    downY = ev.y.toInt()
                    // Blocking the parent at touch-down means it cannot take the gesture until a
                    // later branch releases it.
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    val moveX = ev.x.toInt()
                    val moveY = ev.y.toInt()
                    val absX = Math.abs(downX - moveX)
                    val absY = Math.abs(downY - moveY)
                    // Release needs the horizontal distance past the paging slop and more than
                    // twice the vertical distance. With slop 16, absX 40 and absY 15 releases, but
                    // absY 25 does not.
                    if (absX > mPagingTouchSlop && absX * 0.5f > absY) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)
                MotionEvent.ACTION_CANCEL -> parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

}
