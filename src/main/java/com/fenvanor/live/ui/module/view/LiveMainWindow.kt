/*
 * Hosts one full-size child view inside a frame that is inflated into the given container, and
 * resizes that frame when PK mode changes. The constructor inflates the layout and caches the
 * frame, the background image and the screen width. showWindow swaps the frame's single child and
 * records a tag. setPkMode changes the frame's top margin, height and width only when the mode
 * actually flips. onDestroy clears the mode and the children, so a later PK switch is applied
 * again.
 */
package com.fenvanor.live.ui.module.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.fenvanor.base.log.LogUtils
import com.fenvanor.live.R
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.util.DensityUtils
import com.gyf.immersionbar.ImmersionBar

/**
 * 功能描述：直播主窗口
 */
class LiveMainWindow(
    rootView: View,
    container: ViewGroup
) : LiveBaseView(rootView) {

    /**
     * Read once at construction and added to the PK top margin, so a later change in status bar
     * height is not picked up.
     */
    private val mStatusBarHeight: Int = ImmersionBar.getStatusBarHeight(this.context)
    private var pkMode: Boolean = false
    /**
     * Captured in init and used as the full frame width, or halved for the windowed PK layout.
     */
    private var windowWidth = 0

    private var containerLayout: FrameLayout? = null
    private var bgImageView: ImageView? = null

    var tag: String? = null

    init {
        // With attachToRoot set to true, inflate returns the container itself, so the lookups
        // below search the whole container and not only the new layout.
        val windowRootView =
            LayoutInflater.from(context)
                .inflate(R.layout.live_main_window_layout, container, true)
        windowWidth = DensityUtils.getScreenWidth(context)
        // If a lookup gives null, the field stays null and the other methods skip the frame
        // through their safe calls.
        containerLayout =
            findViewIn<View>(windowRootView, R.id.live_main_window_fl) as FrameLayout?
        bgImageView = findViewIn<View>(windowRootView, R.id.live_main_window_bg_iv) as ImageView?
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resetting the flag stops the equality check in setPkMode from skipping the next switch
        // into PK.
        pkMode = false
        containerLayout?.removeAllViews()
    }

    /**
     * 记录显示的View Tag *
     */
    fun showWindow(windowView: View?, tag: String? = null) {
        LogUtils.verbose("showWindow isPkMode=$pkMode")
        // A null view is ignored, so the tag and the current child stay as they were.
        if (windowView == null) return
        this.tag = tag
        // Forced MATCH_PARENT params make the child fill the frame, whatever params it had before.
        windowView.setLayoutParams(
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
        )
        // Clearing the frame first keeps it holding at most one child.
        containerLayout?.removeAllViews()
        containerLayout?.addView(windowView)
    }

    /** pk 模式情况。页面做上下拆分 */
    fun setPkMode(isPk: Boolean, isWindow: Boolean) {
        // Layout is reapplied only when isPk changes, so a call with the same isPk and a different
        // isWindow does not recompute the width.
        if (pkMode != isPk) {
            pkMode = isPk
            if (containerLayout != null) {
                val flParams: ViewGroup.LayoutParams = containerLayout!!.getLayoutParams()
                var h: Int = ViewGroup.LayoutParams.MATCH_PARENT
                val w: Int
                if (pkMode) {
                    // The default background is loaded only on entering PK and is left in place on
                    // exit.
                    ImageLoader.loadResource(
                        context,
                        R.drawable.live_icon_room_def_bg,
                        bgImageView
                    )
                    // The top margin is status bar plus top bar margin plus the dp_87 dimension,
                    // for example 63 + 30 + 261 = 354 px; it is applied only when the params are
                    // MarginLayoutParams.
                    val marginsTop =
                        context.resources.getDimensionPixelSize(R.dimen.live_top_bar_margin_top)
                    val topMargin = context.resources.getDimensionPixelSize(R.dimen.dp_87)
                    (flParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                        mStatusBarHeight + marginsTop + topMargin
                    h = context.resources.getDimensionPixelSize(R.dimen.live_pk_widow_h)
                    // The windowed case halves the width, for example 540 px on a 1080 px screen.
                    w =
                        if (isWindow) windowWidth / 2 else windowWidth
                } else {
                    (flParams as? ViewGroup.MarginLayoutParams)?.topMargin = 0 // 退出pk，需要恢复 top间距
                    h = ViewGroup.LayoutParams.MATCH_PARENT
                    w = windowWidth
                }
                flParams.height = h
                flParams.width = w
                // Assigning the params again requests a layout pass with the new size.
                containerLayout!!.setLayoutParams(flParams)
            }
        }
    }
}
