/*
 * Inflates the room overlay layout into the given container and drives three parts of it: a
 * blurred cover image, an error label and a state view. The views are looked up once in init, and
 * each setter changes only their visibility or content. The cover fades out when hidden and
 * appears at once when shown.
 */
package com.fenvanor.live.ui.module.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.fenvanor.common.config.AppConstants
import com.fenvanor.live.R
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.util.DensityUtils

class RoomOverlayView(
    rootView: View,
    container: ViewGroup
) : LiveBaseView(rootView) {

    private var overlayView: View? = null
    private var stateView: View? = null
    private var overlayImage: ImageView? = null
    private var errorText: TextView? = null

    init {
        // Inflated without attaching, then added to the container by hand.
        overlayView = LayoutInflater.from(context)
            .inflate(R.layout.live_room_overlay_layout, container, false)
        container.addView(overlayView)
        stateView = findView(R.id.live_room_state_sl)
        overlayImage = findView(R.id.live_overlay_iv) as ImageView?
        errorText = findView(R.id.live_join_room_error_tv) as TextView?
        overlayImage?.isClickable = true
    }

    /**
     * A null path yields null, so loadOverlayImage leaves the image untouched; otherwise the
     * resolved URL gets AppConstants.blurImageParams appended.
     */
    private fun buildImageUrl(path: String?): String? {
        if (path == null) return null
        val url = DensityUtils.getImageUrl(path)
        return url + AppConstants.blurImageParams
    }

    fun loadOverlayImage(imageUrl: String?) {
        val url = buildImageUrl(imageUrl)
        url?.let {
            ImageLoader.loadImageWithResPlaceholder(
                context,
                it,
                overlayImage,
                R.drawable.live_icon_room_def_bg
            )
        }
    }

    fun setErrorMessage(message: String) {
        errorText?.text = message
    }

    fun setErrorCode(code: Int) {
        errorText?.text = "Join Room Fail errorCode=$code"
    }

    fun setErrorVisible(visible: Boolean) {
        errorText?.visibility = if (visible) View.VISIBLE else View.GONE
        // Hiding also clears the text, so a later show without a message does not bring back a
        // stale error.
        if (!visible) {
            errorText?.text = ""
        }
    }

    fun setOverlayVisible(visible: Boolean) {
        if (visible) {
            overlayImage?.let {
                // Cancels a running fade and drops its listener, so a fade-out in progress cannot
                // set GONE after the image has been shown again.
                it.animate().setListener(null).cancel()
                it.alpha = 1.0f
                it.visibility = View.VISIBLE
            }
        } else {
            overlayImage?.let {
                // Fades to transparent over 100 ms and only then sets GONE.
                it.animate()
                    .alpha(0.0f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            overlayImage?.visibility = View.GONE
                        }
                    })
                    .setDuration(100L)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .start()
            }
        }
    }

    fun setErrorText(visible: Boolean, message: String? = null) {
        errorText?.visibility = if (visible) View.VISIBLE else View.GONE
        // Showing with a null message keeps whatever text is already set.
        if (visible && message != null) {
            errorText?.text = message
        } else if (!visible) {
            errorText?.text = ""
        }
    }

    fun setStateVisible(visible: Boolean) {
        stateView?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
