/*
 * Makes smooth scrolls in the chat list slower than the LinearSmoothScroller default.
 */
package com.fenvanor.call.fragment.panel

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class ChatRoomMsgLayoutManager(private val context: Context) : LinearLayoutManager(context) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        val linearSmoothScroller =
            object : LinearSmoothScroller(context) {
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    // Milliseconds per pixel: at 480 dpi this is 0.625 ms, so a 1000 px scroll
                    // takes about 625 ms, slower than the default rate of 25f per dpi.
                    return 300f / displayMetrics.densityDpi
                }
            }
        // The scroller starts at the requested adapter position and keeps moving until that
        // position is on screen.
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }
}
