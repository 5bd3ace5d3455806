/*
 * Drives a beauty-effects panel that slides up from the bottom of a caller-supplied FrameLayout.
 * attachContainer must run first: it stores the container, moves it to the hidden offset and,
 * unless localOnly is set, registers this object as a listener on the Agora engine or CallManager.
 * The panel content is built lazily, because onFirstCapturedFrame schedules initViewDelayed, which
 * calls setupView once, and show does nothing until that has happened. show and hide start a slide
 * animation whose SlideAnimListener updates panelShown, animating and the visibility callback when
 * it ends, and release unregisters the listener.
 */
package com.fenvanor.call.fragment.panel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.faceunity.nama.a
import com.faceunity.nama.ui.FaceUnityView
import com.fenvanor.agora.capture.CameraCaptureManager
import com.fenvanor.agora.capture.CaptureListener
import com.fenvanor.base.log.LogUtils
import com.fenvanor.call.business.CallManager
import com.fenvanor.common.config.AppConstants
import com.fenvanor.common.lifecycle.LifecycleImpl
import com.fenvanor.zego.ZegoRtcEngine

/**
 * 美颜面板
 */
class BeautyPanel(private val context: Context,lifecycleOwner: LifecycleOwner,private val customCapture: Boolean=false,private val localOnly: Boolean=false): LifecycleImpl(lifecycleOwner),CaptureListener{

    private var faceUnityView: FaceUnityView? = null
    private var frameContainer: FrameLayout? = null

    private var animating = false//动画播放中
    private var panelShown=false
    private var viewInitialized=false//美颜面板，异步创建

    /**
     * Used as the hidden translationY offset of the container, both when attaching and when a hide
     * animation ends.
     */
    private val screenHeight = AppConstants.environmentType //屏幕高度

    private var callback: PanelVisibilityListener? = null

    @SuppressLint("ClickableViewAccessibility")
    private fun setupView() {
        // Clearing first keeps repeated setup from stacking extra masks or panels.
        frameContainer?.removeAllViews()

        // The full-size mask sits under the bottom-aligned FaceUnityView added later, so touches
        // outside the panel reach onPanelTouch and close it.
        val maskView = View(context)
        maskView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        maskView.setOnTouchListener { view, motionEvent -> onPanelTouch(view,motionEvent) }
        frameContainer?.addView(maskView)

        faceUnityView = FaceUnityView(context)
        val flp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        flp.gravity = Gravity.BOTTOM
        faceUnityView?.layoutParams = flp
        // With custom capture the render comes from the camera manager's effect handler through an
        // as? cast, which yields null on a type mismatch; otherwise it comes from the Zego engine.
        val fuRender=if(customCapture){
            CameraCaptureManager.getInstance().getEffectHandler() as? a
        } else {
            ZegoRtcEngine.getInstance().getVideoProcessFURender()
        }

        LogUtils.verbose("setupView fuRender=$fuRender")

        // Without a render only the mask is added, yet initViewDelayed still marks the view
        // initialized.
        if(fuRender!=null){
            faceUnityView?.setModuleManager(fuRender)
            frameContainer?.addView(faceUnityView)
            faceUnityView?.l()
        }

    }

    private fun onPanelTouch(view: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> hide()
        }
        // Consuming every event keeps touches on the mask from reaching views behind the panel.
        return true
    }

    private fun animatePanel(show: Boolean) {
        val container = frameContainer ?: return

        // Set before start and cleared in SlideAnimListener.onAnimationEnd, so show and hide
        // ignore calls made during a slide.
        animating = true

        val animator = createSlideAnimator(show,container)

        // Auto-cancel stops any other running translationY animator on the same container when
        // this one starts.
        animator.setAutoCancel(true)

        animator.addListener(SlideAnimListener(show,this))
        animator.duration = if (show) 300 else 450
        animator.interpolator = if (show) DecelerateInterpolator() else AccelerateDecelerateInterpolator()
        animator.start()
    }

    private fun createSlideAnimator(show:Boolean,container: FrameLayout): ObjectAnimator {
        return if (show) {
            ObjectAnimator.ofFloat(container, "translationY", screenHeight.toFloat(), 0f)
        } else {
            ObjectAnimator.ofFloat(container, "translationY", 0f, screenHeight.toFloat())
        }
    }

    private fun initViewDelayed() {
        // This runs from a delayed post, so the owner may already be destroyed by the time it
        // executes.
        if (getOwner().lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }

        if (!viewInitialized) {
            if (faceUnityView == null) {
                setupView()
            }
            viewInitialized = true
        }
    }

    fun attachContainer(container: FrameLayout){
        LogUtils.verbose("userCustomCapture=$customCapture")
        frameContainer = container
        frameContainer?.apply {
            isClickable = false
            translationY = screenHeight.toFloat()
        }
        if(!localOnly){
            if(customCapture){
                CallManager.getInstance().getAgoraEngine().addListenerWithReplay(this, true)
            }else{
                if(!CallManager.getInstance().isIdle() && CallManager.getInstance().isVideoCall()){
                    CallManager.getInstance().setRemoteVideoListener(this, true)
                }
            }
        }

    }

    fun show(){
        LogUtils.verbose("show  isBeautyViewInit=$viewInitialized")
        if((viewInitialized) && !panelShown && !animating){
            animatePanel(true)
        }
    }

    fun hide(){
        if(panelShown && !animating){
            animatePanel(false)
        }
    }

    override fun release() {
        super.release()
        callback = null
        LogUtils.verbose("onDestroy========>")
        if(!localOnly){
            if(customCapture){
                CallManager.getInstance().getAgoraEngine().removeListener(this)
            }else{
                CallManager.getInstance().setVideoFrameListener(this)
            }
        }
    }

    override fun onCaptureError() {

    }

    override fun onFirstCapturedFrame(width: Int, height: Int) {
        LogUtils.debug("beauty","onFirstCapturedFrame width=$width; height=$height")
        if(!viewInitialized){
            // Posts only when a container is attached; frames arriving before the delayed run may
            // post again, but viewInitialized turns the later runs into no-ops.
            frameContainer?.postDelayed({ initViewDelayed() }, 150)
        }
    }

    class SlideAnimListener(private val show:Boolean,val panel:BeautyPanel): AnimatorListenerAdapter() {

        override fun onAnimationStart(animation: Animator) {
            if (show) {
                val container = panel.frameContainer
                container?.apply {
                    isClickable = true
                    translationY = 0f
                }
            }
        }

        /**
         * onAnimationEnd also fires after a cancel, so the hide branch resets clickability and
         * offset explicitly rather than relying on the animator's last value.
         */
        override fun onAnimationEnd(animation: Animator) {
            panel.animating = false
            if (!show) {
                panel.setPanelShown( false)
                panel.getCallback()?.onVisibilityChanged(false)

                val container = panel.frameContainer
                // Ensure panel is off-screen and not clickable
                container?.apply {
                    isClickable=false
                    translationY = panel.screenHeight.toFloat()
                }
            } else {
                panel.setPanelShown( true)
                panel.getCallback()?.onVisibilityChanged(true)
            }
        }

    }

    fun getCallback(): PanelVisibilityListener? {
        return callback
    }
    fun setCallback(callback: PanelVisibilityListener?) {
        this.callback = callback
    }
    fun isPanelShown(): Boolean {
        return panelShown
    }

    fun setPanelShown(panelShown: Boolean) {
        this.panelShown = panelShown
    }

}
