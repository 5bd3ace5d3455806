/*
 * Keeps a drag with its first child or hands it to the nearest ancestor ViewPager2, deciding
 * during touch interception. Each intercepted event walks up to that ViewPager2 and checks whether
 * the child can scroll along the pager's orientation. On ACTION_DOWN it records the touch point
 * and locks ancestors out. On moves past touch slop it compares the scaled displacement on each
 * axis and toggles requestDisallowInterceptTouchEvent on its parent. The host never consumes
 * events itself.
 */
package com.fenvanor.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

/**
 * 多层嵌套ViewPager2时会存在冲突, 子ViewPager滑动到RecyclerView底部释放ViewPager父ViewPager滑动
 */
class NestedScrollableHost : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * When true, the child keeps a drag along the pager's axis even if it cannot scroll further
     * that way; drags mainly across the axis still go to the parent.
     */
    var forceMode = false

    /**
     * Content moves opposite to the finger, so delta 12f asks about direction -1. Orientation 0 is
     * horizontal and 1 vertical, as in ViewPager2; other values throw, and a missing child counts
     * as unable to scroll.
     */
    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        val direction = -delta.sign.toInt()
        return when (orientation) {
            0 -> getChild()?.canScrollHorizontally(direction) ?: false
            1 -> getChild()?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Point of the last ACTION_DOWN in this view's coordinates, the origin for move deltas.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f
    private fun handleParentIntercept(e: MotionEvent) {
        val viewPager = getParentViewPager()
        val orientation = viewPager?.orientation ?: return

        // Early return if child can't scroll in same direction as parent
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
            return
        }

        // The action is compared unmasked, so secondary-pointer events fall through unhandled.
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = e.x
                touchDownY = e.y
                // Ancestors are blocked from the start so the child sees the drag until its
                // direction is known.
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - touchDownX
                val dy = e.y - touchDownY
                val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

                // assuming ViewPager2 touch-slop is 2x touch-slop of child
                val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
                val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f

                // Example: horizontal pager, touchSlop 8, dx 20, dy 6 give scaledDx 10 and
                // scaledDy 6, which is past slop and mostly horizontal. Below slop nothing
                // changes.
                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    // Ancestors are released when the drag runs mainly across the pager's axis, or
                    // when the child cannot scroll in the drag direction and forceMode is off.
                    if (isVpHorizontal == (scaledDy > scaledDx) ||
                        !canChildScroll(orientation, if (isVpHorizontal) dx else dy) && !forceMode) {
                        // Let the parent intercept the gesture
                        parent.requestDisallowInterceptTouchEvent(false)
                        return
                    }

                    // Otherwise ancestors stay locked out so the child keeps scrolling.
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
    }

    private fun getChild(): View? { return if (childCount > 0) getChildAt(0) else null }
    /**
     * The ancestor may be several levels up. The result is null once the parent chain reaches a
     * non-View.
     */
    private fun getParentViewPager(): ViewPager2? {
        // Obtain parent recursively until we find ViewPager2 parent
        var result: View? = parent as? View
        while (result != null && result !is ViewPager2) {
            result = result.parent as? View
        }
        // if no ViewPager2 parent is found return null
        return result as? ViewPager2
    }

    /**
     * Interception by this host itself is the FrameLayout default; the only effect is on
     * ancestors.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleParentIntercept(e)
        return super.onInterceptTouchEvent(e)
    }
}
