/*
 * Makes a view draggable by changing its translation on screen. Construction measures the screen
 * and the view, installs this object as the view's touch listener, and builds a detector that
 * forwards single taps to callback. Drags go through moveTo and clampPosition. Lifting or
 * cancelling calls settle, which moves the view to the left or right edge and reports the final
 * translation through callback.onMove. The locked, gestureOnly and animating flags decide in
 * onTouch whether touches are handled.
 */
package com.fenvanor.common.plugin

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.graphics.Point
import android.graphics.PointF
import android.os.Build
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.FragmentActivity
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.config.AppConstants
import com.fenvanor.config.R
import com.fenvanor.ui.util.DensityUtils

class DraggableTouchListener(
    private val view: View,
    activity: FragmentActivity,
    private var callback: GestureCallback?,
    private var edgeToEdge: Boolean = true
) :
    View.OnTouchListener {
    /**
     * Touch-down point relative to the view. ACTION_MOVE subtracts it from raw screen coordinates
     * to get the new translation.
     */
    private var downX = 0f
    private var downY = 0f


    /**
     * The full real display height when edgeToEdge is true; otherwise the height minus
     * bottomMargin.
     */
    private val screenWidth: Int
    private val availableHeight: Int

    private var viewWidth = 0
    private var viewHeight = 0

    private val statusBarHeight: Int
    private val navigationBarHeight: Int
    private val gestureDetector: GestureDetectorCompat
    /**
     * Half the system touch slop. settle moves the view only when the last drag exceeds it.
     */
    private val touchSlop: Int

    private var bottomMargin = 0
    private var locked = false
    private var gestureOnly = false
    private var animating = false

    private var minX = 0


    /**
     * Last drag translation. Reset to 0 after each settle.
     */
    private var moveDx: Float = 0f
    private var moveDy: Float = 0f

    init {
        statusBarHeight = DensityUtils.getStatusBarHeight(view.context)
        screenWidth = DensityUtils.getScreenWidth(view.context)
        navigationBarHeight = DensityUtils.getNavigationBarHeight(view.context)
        val size = Point()

        // Uses activity.display from API 30 and defaultDisplay below that. getRealSize includes
        // the system bar areas.
        val display = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.display!!
        } else {
            activity.windowManager.defaultDisplay
        }
        display.getRealSize(size)

        measureView()
        gestureDetector = GestureDetectorCompat(view.context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    callback?.onSingleTap(e)
                    return true
                }
            }
        )
        touchSlop = (ViewConfiguration.get(view.context)).scaledTouchSlop / 2
        view.setOnTouchListener(this)

        bottomMargin =
            view.context.resources.getDimensionPixelSize(R.dimen.main_bottom_nav_height)

        minX = 0

        val realBottomMargin = if (edgeToEdge) {
            0
        } else {
            bottomMargin
        }

        // Example: a real height of 2400 px with bottomMargin 150 and edgeToEdge false gives 2250.
        availableHeight = size.y - realBottomMargin
        LogUtils.debug(
            "call",
            "statusBarHeight==" + statusBarHeight + "; mNavigationBarHeight=" + navigationBarHeight + " ；" +
                    " mBottomMargin =" + bottomMargin
        )
        LogUtils.debug(
            "call",
            "init screenWidth=" + screenWidth + "; screenHeight=" + availableHeight
        )

    }


    /**
     * With snap true, x is clamped into minX..maxX. With snap false, x jumps to the edge on its
     * side of the centre line. Example: screenWidth 1080, viewWidth 200 and minX 0 give maxX 880,
     * and a non-snap x of 500 exceeds 440, so it becomes 880.
     */
    private fun clampPosition(transX: Float, transY: Float, snap: Boolean): PointF {
        LogUtils.debug("call", "checkBounds transX=" + transX + " ; transY=" + transY)
        val point = PointF()

        var transX = transX
        var transY = transY

        val maxX: Int
        val topMargin: Float

        maxX = screenWidth - this.viewWidth - this.minX
        if (snap) {
            transX = if (transX < this.minX) {
                this.minX.toFloat()
            } else if (transX > maxX) {
                maxX.toFloat()
            } else {
                transX
            }
        } else {
            transX = if (transX > (screenWidth - this.viewWidth) / 2) {
                (screenWidth - this.viewWidth - this.minX).toFloat()
            } else {
                this.minX.toFloat()
            }
        }

        // With edgeToEdge, the status bar bounds the top and bottomMargin is taken off the bottom.
        // A visible navigation bar also lowers the bottom limit.
        var maxY = (this.availableHeight - (if (edgeToEdge) this.bottomMargin else 0) - this.viewHeight).toFloat()
        if (AppConstants.navigationBarVisible) {
            maxY -= navigationBarHeight
        }

        topMargin = if(edgeToEdge){
            statusBarHeight.toFloat()
        }else{
            0f
        }

        transY =if (transY < topMargin) {
            topMargin
        } else if (transY > maxY) {
            maxY
        } else {
            transY
        }

        point.x = transX
        point.y = transY

        return point
    }

    private fun dispatchPosition() {
        callback?.onMove(view.translationX, view.translationY)
    }

    fun getAvailableHeight() = this.availableHeight

    fun getScreenWidth() = this.screenWidth

    fun isAnimating() = this.animating

    /**
     * Releases the parent's intercept lock. If the last drag exceeded touchSlop, the view goes to
     * minX when moveDx is under half the free width, and to the right edge otherwise. Snap places
     * it at once; non-snap animates it. Example: screenWidth 1080 and viewWidth 200 give halfW
     * 440, so moveDx 300 goes to minX.
     */
    fun settle(snap: Boolean) {
        view.getParent().requestDisallowInterceptTouchEvent(false)
        if (moveDy > touchSlop || moveDx > touchSlop) {
            val halfW = (screenWidth - this.viewWidth) / 2
            LogUtils.debug("call", "halfW==" + halfW + "; diffMoveX=" + moveDx)
            if (moveDx < halfW) {
                if (snap) {
                    view.setTranslationX(this.minX.toFloat())
                    dispatchPosition()
                } else {
                    animateTo(this.minX.toFloat())
                }
            } else {
                if (snap) {
                    view.setTranslationX((screenWidth - this.viewWidth - this.minX).toFloat())
                    dispatchPosition()
                } else {
                    animateTo((screenWidth - this.viewWidth - this.minX).toFloat())
                }
            }
        }
    }

    fun setLocked(locked: Boolean) {
        this.locked = locked
    }

    fun setGestureOnly(gestureOnly: Boolean) {
        this.gestureOnly = gestureOnly
    }

    /**
     * 创建View之后，调用它
     */
    fun measureView() {
        // measure(0, 0) passes UNSPECIFIED for both sides, so the size is the view's own preferred
        // size, not one bounded by its parent.
        view.measure(0, 0)
        viewWidth = (view.getMeasuredWidth())
        viewHeight = (view.getMeasuredHeight())
        LogUtils.debug(
            "call",
            "setupViewSize viewWidth=" + viewWidth + " ; viewHeight=" + viewHeight
        )
    }

    /**
     * 创建View之后，调用它
     */
    fun setViewSize(viewWidth: Int, viewHeight: Int, measure: Boolean = true) {
        // Any measured size is discarded; the passed width and height are what clampPosition and
        // settle use.
        if (measure) {
            view.measure(0, 0)
        }
        this.viewWidth = (viewWidth)
        this.viewHeight = (viewHeight)
        LogUtils.debug(
            "call",
            "setupViewSize viewWidth=" + this.viewWidth + " ; viewHeight=" + this.viewHeight
        )
    }


    /**
     * While the 300 ms animation runs, animating makes onTouch ignore touches. The position is
     * reported when the animation ends or is cancelled, or at once if the view is already at
     * targetX.
     */
    fun animateTo(targetX: Float) {
        if (view.getTranslationX() != targetX) {
            this.animating = true
            view.animate().translationX(targetX).setDuration(300)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        this@DraggableTouchListener.animating = false
                        dispatchPosition()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        this@DraggableTouchListener.animating = false
                        dispatchPosition()
                    }
                }).start()
        } else {
            LogUtils.d("已在边界位置====>")
            this.animating = false
            dispatchPosition()
        }
    }

    fun moveTo(dx: Float, dy: Float, snap: Boolean) {
        val point = clampPosition(dx, dy, snap)

        LogUtils.debug(
            "call",
            "updateLocation transX=" + point.x + " ; transY=" + point.y
        )
        // moveTo never calls onMove; positions are reported only after settling.
        if (view.getTranslationX() != point.x) {
            view.setTranslationX(point.x)
        }
        if (view.getTranslationY() != point.y) {
            view.setTranslationY(point.y)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // In gestureOnly mode, every event goes to the tap detector and is consumed, even when
        // locked or animating, so the view can be tapped but not dragged.
        if (gestureOnly) {
            gestureDetector.onTouchEvent(event)
            return true
        }

        // Returning false passes the events on to the view's own handling.
        if (locked || animating) {
            return false
        }

        gestureDetector.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                // Keeps the parent from intercepting the drag until settle releases it.
                view.getParent().requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                if (!animating) {
                    this.moveDx = (event.rawX - downX)
                    this.moveDy = (event.rawY - downY)
                    val diffMoveX: Int = (event.x - downX).toInt()
                    val diffMoveY: Int = (event.y - downY).toInt()
                    // A move that shifts neither view-relative coordinate by a whole pixel is
                    // ignored.
                    if ((diffMoveX != 0) || (diffMoveY != 0)) {
                        moveTo(this.moveDx, this.moveDy, true)
                    }
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                settle(false)
                this.moveDx = 0f
                this.moveDy = 0f
            }

            else -> {
            }
        }
        return true
    }
}
