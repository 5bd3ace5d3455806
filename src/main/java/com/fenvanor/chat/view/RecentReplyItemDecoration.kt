package com.fenvanor.chat.view

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fenvanor.chat.R

/**
 * Horizontal spacing: an edge gap before the first item and after the last one, and an item gap
 * between the others.
 */
class RecentReplyItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    private val edgeSpacing = context.resources.getDimensionPixelSize(R.dimen.dp_15)
    private val itemSpacing = context.resources.getDimensionPixelSize(R.dimen.dp_20)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val totalItemCount = parent.adapter?.itemCount ?: 0

        // With a single item, position 0 matches first, so it gets the edge gap on the left and
        // the edge gap on the right.
        when (position) {
            0 -> {
                outRect.set(edgeSpacing, 0, if (totalItemCount == 1) edgeSpacing else itemSpacing, 0)
            }

            totalItemCount - 1 -> {
                outRect.set(0, 0, edgeSpacing, 0)
            }

            else -> {
                outRect.set(0, 0, itemSpacing, 0)
            }
        }
    }
}
