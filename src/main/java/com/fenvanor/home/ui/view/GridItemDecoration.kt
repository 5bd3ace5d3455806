/*
 * Spaces out cells of a RecyclerView laid out by a GridLayoutManager: full spacing on the outer
 * side of the first and last columns, half between columns, full below every cell and none above;
 * other layout managers get default offsets.
 */
package com.fenvanor.home.ui.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            val spanCount = layoutManager.spanCount
            // Column is position modulo span count, so position 7 with 3 spans is column 1.
            val columnIndex = parent.getChildAdapterPosition(view) % spanCount

            val halfSpacing = spacing / 2
            when (columnIndex) {
                0 -> outRect.set(spacing, 0, halfSpacing, spacing) // 左边列
                spanCount - 1 -> outRect.set(halfSpacing, 0, spacing, spacing) // 右边列
                else -> outRect.set(halfSpacing, 0, halfSpacing, spacing) // 中间列
            }
        } else {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }
}
