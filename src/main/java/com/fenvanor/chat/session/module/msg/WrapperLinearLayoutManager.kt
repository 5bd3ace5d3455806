/*
 * A LinearLayoutManager, vertical by default, that swallows any Exception thrown during a layout
 * pass.
 */
package com.fenvanor.chat.session.module.msg

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class WrapperLinearLayoutManager(
    context: Context,
    orientation: Int = LinearLayoutManager.VERTICAL,
    reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {
    /**
     * A failing pass leaves that layout incomplete instead of crashing the app; Errors still
     * propagate.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            // 忽略布局时抛出的异常
        }
    }
}
