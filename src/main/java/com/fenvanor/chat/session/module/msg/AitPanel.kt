/*
 * Shows and hides a tappable banner in the message fragment layout, holding one IMMessage while
 * shown. bind must run first: it stores the binding and context, starts the container transparent,
 * and wires its click to hide the banner and pass the held message to the SessionCallback.
 * setAitVisible fades in or out over 300 ms.
 */
package com.fenvanor.chat.session.module.msg

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.fenvanor.chat.R
import com.fenvanor.chat.databinding.ChatFragmentMsgBinding
import com.fenvanor.chat.session.callback.SessionCallback
import com.fenvanor.common.lifecycle.LifecycleImpl
import com.fenvanor.ui.setOnViewClick
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

internal class AitPanel(lifecycleOwner: LifecycleOwner) : LifecycleImpl(lifecycleOwner) {


    private var message: IMMessage? = null


    /**
     * Compared first in setAitVisible, so a call matching the current state returns before any
     * animation or text change.
     */
    private var aitVisible = false


    private var context: Context? = null
    private lateinit var sessionType: SessionTypeEnum
    private var binding: ChatFragmentMsgBinding? = null

    override fun release() {
        super.release()
        message = null
    }

    fun bind(
        fragment: Fragment, sessionType: SessionTypeEnum,
        binding: ChatFragmentMsgBinding,
        msgProxy: SessionCallback
    ) {
        this.sessionType = sessionType

        this.binding = binding

        context = fragment.requireContext()

        // Alpha 0 matches the initial aitVisible false, so the first fade-in starts from
        // transparent.
        this.binding?.chatMsgAitRoot?.aitContainer?.alpha = 0.0F

        this.binding?.chatMsgAitRoot?.aitContainer?.setOnViewClick {
            setAitVisible(null, false)
            // Read into a local and cleared before the callback, so a second tap cannot forward it
            // again; a null message ends the click without a call.
            val message = message
            this.message = null
            msgProxy.onMessageForwarded(message ?: return@setOnViewClick)
        }
    }

    fun setAitVisible(message: IMMessage? = null, visible: Boolean = false) {
        if (aitVisible == visible) {
            return
        }
        aitVisible = visible

        if (visible) {
            // Only showing replaces the held message; hiding leaves it for the click handler or
            // release.
            this.message = message

            binding?.chatMsgAitRoot?.aitContainer?.animate()?.alpha(1.0f)?.setDuration(300L)
                ?.setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        // VISIBLE is set as the fade-in starts, so the view appears before its
                        // alpha rises.
                        binding?.chatMsgAitRoot?.aitContainer?.visibility = View.VISIBLE
                    }
                })

            val nickName = context?.getString(R.string.chat_someone)
            binding?.chatMsgAitRoot?.aitContentText?.text = nickName


        } else {


            binding?.chatMsgAitRoot?.aitContainer?.animate()?.alpha(0.0f)?.setDuration(300L)
                ?.setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // GONE waits for the fade-out to end, so the view stays on screen while
                        // fading.
                        binding?.chatMsgAitRoot?.aitContainer?.visibility = View.GONE
                    }

                })
        }
    }
}
