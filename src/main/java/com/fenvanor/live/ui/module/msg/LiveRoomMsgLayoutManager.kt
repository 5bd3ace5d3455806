/*
 * Linear layout manager whose smooth scrolls move at a fixed per-pixel pace; the chat panel uses
 * it when scrolling to the newest message.
 */
package com.fenvanor.live.ui.module.msg

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class LiveRoomMsgLayoutManager: LinearLayoutManager {
    constructor(context: Context) : super(context)

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val linearSmoothScroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // Pace scales with screen density: at 480 dpi, 300 / 480 = 0.625 ms per pixel, so
                // a 960-pixel scroll takes about 600 ms.
                return 300f / displayMetrics.densityDpi // 设置速度（毫秒/像素)
            }
        }
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }
}
