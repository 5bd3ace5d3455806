/*
 * Shows an SVGA animation in a frameless dialog. It decodes the animation from a URL when the path
 * starts with "http" and from assets otherwise. A weakly held parser callback starts playback, or
 * sets pendingPlay so onResume starts it if the fragment has not resumed yet. With an
 * EffectCallback set, clicks and playback end send onSkipRequested once, back press and cancel
 * send onDismissed, and load errors send onLoadFailed; without one, the dialog dismisses itself.
 * onDestroyView stops the view and reports onDestroy, and onDestroy then drops the callback.
 */
package com.fenvanor.gifts.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.R
import com.fenvanor.gifts.SvgaGiftCallback
import com.fenvanor.ui.base.dialog.BaseDialogFragment
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.lang.ref.WeakReference
import java.net.MalformedURLException
import java.net.URL

class SVGAEffectDialogFragment : BaseDialogFragment() {

    interface EffectCallback {
        fun onProgress(frameIndex: Int, percentage: Double)
        /** 用户点击特效或播放结束时触发，只触发一次 */
        fun onSkipRequested()
        /** 返回键或取消 Dialog 时触发 */
        fun onDismissed()
        fun onLoadFailed()
        fun onDestroy()
    }

    /** weak reference，Dialog 被 dismiss 后让 Parser 回调自然被跳过 */
    private class WeakParserCallback(owner: SVGAEffectDialogFragment) : SVGAParser.ParseCompletion {
        private val ref = WeakReference(owner)

        /**
         * Assumes initView has already found the view. Before the first onResume it only stores
         * the decoded video and leaves starting it to onResume.
         */
        override fun onComplete(videoItem: SVGAVideoEntity) {
            ref.get()?.let { frag ->
                frag.effectView!!.videoItem = videoItem
                if (frag.resumed) {
                    frag.effectView!!.startAnimation()
                } else {
                    frag.pendingPlay = true
                }
            }
        }

        override fun onError() {
            ref.get()?.let { frag ->
                val cb = frag.callback
                if (cb == null) frag.dismiss() else cb.onLoadFailed()
            }
        }
    }

    private var svgaPath: String? = null
    private var effectView: SVGAImageView? = null
    private var callback: EffectCallback? = null

    companion object Factory {
        /**
         * svgaPath is read from this argument, and initData dereferences it with !!, so a fragment
         * built without this argument throws when its data is set up.
         */
        fun newInstance(svgaPath: String): SVGAEffectDialogFragment {
            return SVGAEffectDialogFragment().apply {
                arguments = Bundle().apply { putString("svga_path", svgaPath) }
            }
        }
    }

    /**
     * Enabled from creation, it only reports onDismissed and does not close the dialog. It is
     * added in initData and removed in onDestroyView.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            callback?.onDismissed()
        }
    }

    fun setCallback(callback: EffectCallback?) {
        this.callback = callback
    }

    override fun applyDialogStyle() {
        setStyle(STYLE_NO_FRAME, R.style.chat_svga_dialog_style)
    }

    override fun getLayoutResId() = R.layout.chat_dialog_svga_effect_layout

    override fun readArguments(args: Bundle) {
        super.readArguments(args)
        svgaPath = args.getString("svga_path")
    }

    override fun initView(view: View) {
        effectView = view.findViewById(R.id.chat_dialog_gifts_effect_siv)
    }

    override fun initData() {
        effectView!!.callback = object : SvgaGiftCallback {
            override fun onStep(frameIndex: Int, percentage: Double) {
                super.onStep(frameIndex, percentage)
                callback?.onProgress(frameIndex, percentage)
            }
            // Shares the clicked flag with onEffectClicked, so a click followed by the end of
            // playback reports onSkipRequested only once.
            override fun onFinished() {
                callback?.let { cb ->
                    if (!clicked) {
                        clicked = true
                        cb.onSkipRequested()
                    }
                } ?: dismiss()
            }
        }

        // Parser 回调用弱引用托住 Dialog
        val parser = SVGAParser.shareParser()
        run {
            val path = svgaPath!!
            // The prefix check also matches https URLs; any other path is treated as an asset
            // name.
            if (path.startsWith("http")) {
                try {
                    parser.decodeFromURL(URL(path), WeakParserCallback(this@SVGAEffectDialogFragment))
                } catch (e: MalformedURLException) {
                    e.printStackTrace()
                    // onLoadFailed returns Unit, so dismiss runs only when no callback is set.
                    callback?.onLoadFailed() ?: dismiss()
                }
            } else {
                parser.decodeFromAssets(path, WeakParserCallback(this@SVGAEffectDialogFragment))
            }
        }

        // Added with no lifecycle owner, so it stays on the activity dispatcher until
        // onDestroyView removes it.
        requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)
        effectView?.setOnClickListener { onEffectClicked(it) }
    }

    override fun onStart() {
        super.onStart()
        applyDialogSize(1f, 1f)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        LogUtils.info("onCancel===>")
        callback?.onDismissed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        backPressedCallback.remove()
        // Detaching the view callback keeps late onStep and onFinished calls from reaching the
        // host once the view is torn down.
        effectView?.apply { stopAnimation(true); clear(); callback = null }
        callback?.onDestroy()
    }

    /**
     * Set in onResume and never reset, so after the first resume a completed decode starts
     * playback at once.
     */
    private var resumed = false
    private var pendingPlay = false

    override fun onResume() {
        super.onResume()
        resumed = true
        // pendingPlay is set only by onComplete while resumed is false. The isAnimating check
        // avoids restarting an animation that is already running.
        if (pendingPlay) {
            pendingPlay = false
            // 解析完成时页面尚未 resume，此时补上播放
            effectView?.let { iv ->
                if (!iv.isAnimating) iv.startAnimation()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        callback = null
    }

    private var clicked = false

    /**
     * Follows the same once-only rule as onFinished; with no callback, every click dismisses.
     */
    private fun SVGAEffectDialogFragment.onEffectClicked(v: View) {
        if (callback != null) {
            if (!clicked) {
                clicked = true
                callback!!.onSkipRequested()
            }
        } else {
            dismiss()
        }
    }
}
