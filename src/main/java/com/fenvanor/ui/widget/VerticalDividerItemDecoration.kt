/*
 * Draws a horizontal divider below items of a vertically stacked RecyclerView. It can also draw
 * one above adapter position 0, and it hides the one below the adapter's last item unless asked to
 * show it. getItemOffsets reserves the divider's intrinsic height and drawVertical paints into
 * that space, so the two must agree on which positions get dividers. With no drawable passed, the
 * theme's listDivider is used.
 */
package com.fenvanor.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class VerticalDividerItemDecoration : RecyclerView.ItemDecoration {
    companion object {
        /**
         * Index 0 of this array is read in the constructor.
         */
        private val ATTRS = intArrayOf(android.R.attr.listDivider)
    }
    private val bounds = Rect()
    /**
     * If both the argument and the theme attribute are null, offsets are zero and nothing is
     * drawn.
     */
    private var divider: Drawable? = null
    private val showLastDivider: Boolean
    private val showFirstDivider: Boolean
    /**
     * Inset in pixels from both horizontal ends of every divider.
     */
    private val padding: Int

    /**
     * Default divider will be used
     */
    constructor(
        context: Context,
        divider: Drawable?,
        showLastDivider: Boolean = false,
        showFirstDivider: Boolean = false,
        padding: Int = 0
    ) {
        this.showLastDivider = showLastDivider
        this.showFirstDivider = showFirstDivider
        this.padding = padding

        if (divider == null) {
            // The TypedArray must be recycled after reading.
            val a = context.obtainStyledAttributes(ATTRS)
            this.divider = a.getDrawable(0)
            a.recycle()
        } else {
            this.divider = divider
        }
    }

    private fun drawVertical(c: Canvas, parent: RecyclerView) {
        c.save()
        val left: Int
        val right: Int

        // With clipToPadding the dividers span only the padded area and drawing is clipped to it;
        // otherwise they span the full width.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            c.clipRect(
                left, parent.paddingTop, right,
                parent.height - parent.paddingBottom
            )
        } else {
            left = 0
            right = parent.width
        }
        var i = 0
        val childCount = parent.childCount
        if (childCount > 0) {
            // Visits each attached child index from 0 to childCount - 1 once.
            while (true) {
                val child = parent.getChildAt(i)

                parent.getDecoratedBoundsWithMargins(child, bounds)

                // translationY is added so dividers follow animating items. Example: bounds.bottom
                // 300 and height 2 draw at 298..300, the bottom offset reserved in getItemOffsets.
                val childBottom = bounds.bottom + child.translationY.roundToInt()
                val top = childBottom - divider!!.intrinsicHeight

                val position = parent.getChildAdapterPosition(child)
                if (showFirstDivider && position == 0) {
                    // The first item also has divider space reserved above it.
                    val firstTop = bounds.top + child.translationY.roundToInt()
                    divider!!.setBounds(left + padding, firstTop, right - padding, firstTop + divider!!.intrinsicHeight)
                    divider!!.draw(c)
                }

                // The adapter's last position is checked here, not the last attached child.
                if (!(position == parent.adapter!!.itemCount - 1 && !showLastDivider)) {
                    divider!!.setBounds(left + padding, top, right - padding, childBottom)
                    divider!!.draw(c)
                }
                i++
                if (i > childCount - 1) {
                    break
                }
            }
        }
        c.restore()
    }

    /**
     * The last-item check comes first, so a one-item list with showLastDivider false gets no
     * offsets at all. Position 0 with showFirstDivider gets space above and below.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        divider?.let {
            val position = parent.getChildAdapterPosition(view)
            // hide the divider for the last child
            if (position == parent.adapter!!.itemCount - 1 && !showLastDivider) {
                outRect.set(0, 0, 0, 0)
            } else if (showFirstDivider && position == 0) {
                outRect.set(0, it.intrinsicHeight, 0, it.intrinsicHeight)
            } else {
                outRect.set(0, 0, 0, it.intrinsicHeight)
            }
        } ?: run {
            outRect.set(0, 0, 0, 0)
        }
    }

    /**
     * Dividers are drawn under item views and only when a layout manager is attached.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        parent.layoutManager?.let {
            divider?.let { drawVertical(c, parent) }
        }
    }
}
