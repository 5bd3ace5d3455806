/*
 * Adds a toggle that fades a mosaic overlay over the call view on and off, shown once a call is in
 * progress. The panel registers itself with CallManager on construction and must get its views
 * through setupLayout before anything appears. Both setupLayout and the onCallTimeout callback run
 * the same visibility check, and the mosaicShown flag lets its setup happen only once. On that
 * first pass a stored preference decides whether a one-off guide is inflated above the anchor, and
 * the preference is cleared so the guide does not return. release unregisters the listener.
 */
package com.fenvanor.call.fragment.panel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.View
import android.view.ViewStub
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.fenvanor.call.business.CallEventListener
import com.fenvanor.call.business.CallManager
import com.fenvanor.chat.R
import com.fenvanor.common.lifecycle.LifecycleImpl
import com.fenvanor.common.prefs.AppPrefs
import com.fenvanor.ui.setOnViewClick

class CallMosaicPanel(
    val context: Context,
    private val activity: FragmentActivity,
    lifecycleOwner: LifecycleOwner
) : LifecycleImpl(lifecycleOwner), CallEventListener {

    private var anchorView: ImageView? = null
    private var mosaicOverlayIv: ImageView? = null
    private var guideStub: ViewStub? = null

    /**
     * Current toggle state: true while the overlay is faded in and the anchor shows the dark icon.
     */
    private var mosaicOn = false

    /**
     * Set on the first pass through updateMosaicVisibility so later calls do not redo the setup or
     * inflate the guide stub again.
     */
    private var mosaicShown = false

    init {
        CallManager.getInstance().addListener(this)
    }

    private fun updateMosaicVisibility() {
        // Nothing happens until CallManager reports a call in progress; a later onCallTimeout
        // re-runs this check.
        if (CallManager.getInstance().isCalling() && !mosaicShown) {
            mosaicShown = true
            anchorView?.visibility = View.VISIBLE
            if (AppPrefs.getCallMosaic()) {
                AppPrefs.setCallMosaic(false)
                // Posting waits until the anchor has been laid out, so getLocationOnScreen in
                // showGuide returns its real position.
                anchorView?.let { anchor -> anchor.post { showGuide(anchor) } }
            }
            // 初始化切换
            anchorView?.setOnViewClick {
                mosaicOn = !mosaicOn
                if (mosaicOn) {
                    // Each branch sets its own listener on the shared ViewPropertyAnimator,
                    // replacing the previous one; fading in makes the overlay visible at the
                    // start, fading out hides it only at the end.
                    mosaicOverlayIv?.animate()
                        ?.alpha(0.98f)
                        ?.setDuration(150)
                        ?.setInterpolator(AccelerateDecelerateInterpolator())
                        ?.setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator) {
                                mosaicOverlayIv?.visibility = View.VISIBLE
                            }
                        })
                    anchorView?.setImageResource(R.drawable.chat_icon_call_mosaic_drak)
                } else {
                    mosaicOverlayIv?.animate()
                        ?.alpha(0f)
                        ?.setDuration(150)
                        ?.setInterpolator(AccelerateDecelerateInterpolator())
                        ?.setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                mosaicOverlayIv?.visibility = View.GONE
                            }
                        })
                    anchorView?.setImageResource(R.drawable.chat_icon_call_mosaic)
                }
            }
        }
    }

    private fun showGuide(anchor: ImageView) {
        guideStub?.inflate()?.let { v ->
            // 计算 anchor 在屏幕 Y 坐标并向上偏移5dp
            val loc = IntArray(2)
            anchor.getLocationOnScreen(loc)
            // Example: an anchor at screen y 1200 with the dp_5 dimension resolving to 15 px gives
            // a targetY of 1185.
            val targetY = loc[1] - context.resources.getDimensionPixelSize(R.dimen.dp_5)

            val ivUp = v.findViewById<ImageView>(R.id.chat_call_mosaic_guide_iv)
            val ivUpTips = v.findViewById<ImageView>(R.id.chat_call_mosaic_guide_tips_iv)
            ivUp!!.translationY = targetY.toFloat()
            ivUpTips!!.translationY = targetY.toFloat()

            // Tapping anywhere on the inflated guide hides it.
            v.setOnViewClick {
                v.visibility = View.GONE
            }
        }
    }

    override fun release() {
        super.release()
        CallManager.getInstance().removeListener(this)
    }

    fun setupLayout(
        anchorView: ImageView,
        mosaicOverlayIv: ImageView,
        guideStub: ViewStub
    ) {
        this.anchorView = anchorView
        this.mosaicOverlayIv = mosaicOverlayIv
        this.guideStub = guideStub
        // Runs the check right away so the anchor appears at once if the call is already in
        // progress.
        updateMosaicVisibility()
    }

    override fun onCallTimeout(code: Long) {
        super.onCallTimeout(code)
        updateMosaicVisibility()
    }

}
