/*
 * A draggable floating bubble that stays visible while matching is active, plays an SVGA animation
 * and opens the quick-match screen on tap unless a call is in progress. On each resume,
 * markResumed either calls attachToActivity (when not yet inflated) or toggles the root's
 * visibility, and it registers pluginListener with MatchManager. After initView, setupView creates
 * the DraggableTouchListener, restores the position and subscribes to MatchManager's move LiveData
 * and the call service's state callbacks. That LiveData holds the bubble position as an "x,y"
 * string: onMove writes it and matchObserver reads it back into moveTo. release undoes the
 * listener, the subscriptions, the SVGA and the view, in that order.
 */
package com.fenvanor.call.plugin

import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.fenvanor.base.log.LogUtils
import com.fenvanor.call.business.MatchManager
import com.fenvanor.chat.R
import com.fenvanor.common.callback.BooleanCallback
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.plugin.DraggableTouchListener
import com.fenvanor.common.plugin.GestureCallback
import com.fenvanor.common.plugin.PluginLayout
import com.fenvanor.common.plugin.PluginListener
import com.fenvanor.ui.click.ClickGuard
import com.fenvanor.common.toast.ToastUtils
import com.opensource.svgaplayer.SVGAImageView

/**
 * 匹配插件气泡。
 * <p>
 * 三个生命周期时机（onResume / onPause / onDestroy）的职责：
 * <ul>
 *   <li><b>onResume</b> —— 匹配开启时显示气泡、注册匹配 listener + 启动 SVGA 动画</li>
 *   <li><b>onPause</b>  —— 停 SVGA 动画</li>
 *   <li><b>onDestroy</b> —— 资源回收：移除 listener / livedata observe、释放 SVGA、隐藏并移除视图</li>
 * </ul>
 */
class MatchPlugin(private val activity: FragmentActivity) : PluginLayout(activity), GestureCallback {

    /**
     * Looked up only in initView and null before it, so every use goes through a safe call.
     */
    private var svgaView: SVGAImageView? = null
    /** 气泡尺寸（px，资源单位换算一次缓存） */
    private val bubbleSize: Int = activity.resources.getDimensionPixelSize(R.dimen.dp_72)

    /** 气泡拖动 & 点击 控制器；视图初始化后创建并绑定 */
    private var bubbleHelper: DraggableTouchListener? = null

    /**
     * Registered with the call service in startObserving; every boolean it receives becomes
     * isCalling, which onSingleTap checks before opening a match.
     */
    private val stateListener: BooleanCallback = object : BooleanCallback {
        override fun onResult(result2: Boolean) {
            isCalling = result2
        }
    }

    /**
     * Starts false, so taps open matching until a callback reports true.
     */
    private var isCalling = false

    /** 防重注册标志：保证订阅只加一次 */
    private var observing = false

    override fun getLayoutId(): Int {
        return R.layout.chat_match_plugin_layout
    }

    override fun initView() {
        val rootView = getRootView()
        if (rootView != null) {
            val matchPluginBg = rootView.findViewById<FrameLayout>(R.id.match_plugin_bg)
        }

        // setupView dereferences the root with !!, so initView must only run once the root view
        // exists.
        svgaView = getRootView()?.findViewById(R.id.mSvgIvHi)
        setupView()
    }

    /**
     * setInflated(false) inside hidePluginAndReset sends the next markResumed through the
     * not-inflated branch, which calls attachToActivity again.
     */
    override fun release() {
        super.release()
        LogUtils.verbose("onDestroy==========>")
        MatchManager.removeListener(pluginListener)
        stopObserving()
        releaseSvga()
        hidePluginAndReset()
        bubbleHelper = null
    }

    override fun markPaused() {
        super.markPaused()
        if (isInflated()) {
            // Guarded because the animation view only exists after inflation.
            svgaView?.stopAnimation()
        }
    }

    override fun markResumed() {
        super.markResumed()
        LogUtils.verbose("mIsLayout==${isInflated()}")
        LogUtils.verbose("MatchManager.isMatchOpen()==${MatchManager.isMatchActive}")
        // Inflated: show or hide the existing root. Not inflated: only attach when matching is
        // active, and start no animation here.
        if (isInflated()) {
            //匹配功能是否开启
            if (MatchManager.isMatchActive) {
                val rootView = getRootView()
                if (rootView != null) {
                    rootView.visibility = View.VISIBLE
                }
                // Called on every resume while matching is active; release is the only place here
                // that removes it.
                MatchManager.addListener(pluginListener)

                svgaView?.startAnimation()

            } else {
                val rootView = getRootView()
                if (rootView != null) {
                    rootView.visibility = View.GONE
                }
            }
        } else {
            //匹配功能是否开启
            if (MatchManager.isMatchActive) {
                attachToActivity(activity)
                MatchManager.addListener(pluginListener)
            }
        }
    }

    // ── GestureCallback：点击 → 进入匹配 ──


    override fun onSingleTap(e: MotionEvent) {
        // While a call is active, the tap only shows a toast; ClickGuard then drops rapid repeated
        // taps.
        super<GestureCallback>.onSingleTap(e)
        if (isCalling) {
            ToastUtils.showToast(activity.getString(R.string.ui_calling_tips))
            return
        }
        if (!ClickGuard.isFastClick()) {
            AppRouter.openQuickMatch(activity)
        }
    }

    override fun onMove(tranX: Float, tranY: Float) {
        super<GestureCallback>.onMove(tranX, tranY)
        // Only publishes while shown. For example, tranX 0.0 and tranY 540.0 are posted as
        // "0.0,540.0".
        if (getShown()) {
            MatchManager.getMatchMoveEvent().setValue("$tranX,$tranY")
        }
    }

    /** 订阅气泡位置事件 + 通话状态 */
    private fun startObserving() {
        // observeForever is not tied to a lifecycle, so this flag keeps it and the call-state
        // registration single until stopObserving clears both.
        if (!observing) {
            observing = true
            MatchManager.getMatchMoveEvent().observeForever(matchObserver)
            AppRouter.getCallService().requestCallback(stateListener, true)
        }
    }

    private fun releaseSvga() {
        // Stops, then clears the animation; both run only when the view was found.
        if (svgaView != null) {
            svgaView?.stopAnimation()
            svgaView?.clear()
        }
    }

    private fun hidePluginAndReset() {
        val rootView = getRootView()
        if (rootView != null) {
            rootView.visibility = View.GONE
        }
        removeFromContainer()
        setInflated(false)
    }

    /**
     * 视图就绪后再初始化布局；此时 [PluginLayout.getRootView] 须非 null。
     */
    private fun setupView() {
        val root = getRootView()!!
        bubbleHelper = DraggableTouchListener(root, activity, this)
        // The bubble is square, bubbleSize on both sides.
        bubbleHelper?.setViewSize(bubbleSize, bubbleSize, false)
        // 默认位置
        val margin = getContext()?.resources?.getDimensionPixelSize(R.dimen.dp_180) ?: 0
        val h = bubbleHelper
        if (h != null) {
            h.setGestureOnly(true)
            val range = MatchManager.getMatchMoveEvent().value
            // A previously published position wins and is applied with onResumeSync true, so it is
            // used even while shown; otherwise the bubble goes to x 0, y margin.
            if (!TextUtils.isEmpty(range)) {
                applyRange(range!!, true)
            } else {
                h.moveTo(0f, margin.toFloat(), false)
            }
        }
        startObserving()
    }

    private val pluginListener: PluginListener = object : PluginListener {
        // Despite the callback's name, this hides the bubble and stops its animation.
        override fun onShow() {
            getRootView()?.visibility = View.GONE
            // 气泡隐藏时停掉 SVGA 动画
            svgaView?.stopAnimation()
        }
    }

    /**
     * 停气泡所有订阅：仅 onDestroy 触发。
     */
    private fun stopObserving() {
        // Only acts if startObserving ran, so calling it twice, or before setup, does nothing.
        if (observing) {
            observing = false
            MatchManager.getMatchMoveEvent().removeObserver(matchObserver)
            AppRouter.getCallService().requestCallback(stateListener, false)
        }
    }

    /** 监听气泡位置事件，按字符串 "x,y" 同步气泡位置 */
    private val matchObserver = Observer<String> { range ->
        if (range != null && isInflated()) applyRange(range, false)
    }

    private fun applyRange(range: String, onResumeSync: Boolean) {
        // Strings without a comma are ignored. While shown and not forced, the value is skipped,
        // which leaves a bubble that is being dragged where it is. "12.5,300" moves to (12.5,
        // 300). A non-numeric part makes toFloat throw.
        if (range.contains(",")) {
            // onResumeSync 为 true 时强制同步位置；否则仅在 getShown() 为 false 时更新
            if (getShown() && !onResumeSync) {
                return
            }
            val parts = range.split(",")
            val xPercent = parts[0].toFloat()
            val yPercent = parts[1].toFloat()

            bubbleHelper?.moveTo(xPercent, yPercent, false)
        }
    }

}
