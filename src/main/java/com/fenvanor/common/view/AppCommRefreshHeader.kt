/*
 * A pull-to-refresh header for the SmartRefreshLayout library that plays an SVGA animation while
 * the user pulls and refreshes. When the layout starts the header animator, the header decodes an
 * SVGA asset through a shared parser, and the parser's callback hands the result to playVideo. The
 * flags animStarting and svgaPlaying stop a second decode or a restart while one is pending or
 * running. The flags idle and detached are set by the None state and by window detach, and they
 * make a decode that finishes late be cleared instead of played.
 */
package com.fenvanor.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.fenvanor.base.log.LogUtils
import com.fenvanor.config.R
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import java.lang.ref.WeakReference

class AppCommRefreshHeader@JvmOverloads constructor(context: Context,attrs: AttributeSet? = null,defStyle: Int = 0) :
    SimpleComponent(context, attrs, defStyle), RefreshHeader {

    private var svgaImage: SVGAImageView?=null
    private var callback: SvgaLoadCallback? = null

    /**
     * playVideo checks detached and idle; if either is set, the decoded item is released instead
     * of shown.
     */
    private var detached = false
    private var idle = false
    private var svgaPlaying = false
    /**
     * This flag is true from the decode request until its callback runs, so startHeaderAnim queues
     * at most one decode at a time.
     */
    private var animStarting = false

    init {
        View.inflate(getContext(),R.layout.common_refresh_header_layout,this)
        svgaImage = findViewById<SVGAImageView>(R.id.ui_comm_refresh_header_iv)
    }

    /**
     * finish动画完成时的延迟时间
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        LogUtils.verbose("onFinish: success=$success")
        if (success){
            // A successful refresh gives a delay of 1600 before the layout finishes, and a failed
            // one uses SimpleComponent's value.
            return 1600
        }
        return super.onFinish(refreshLayout, success)
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        super.onStateChanged(refreshLayout, oldState, newState)
        when(newState) {
            RefreshState.None -> {//平时
                // Only the None state marks the header idle and stops playback; every other state
                // clears idle so that a pending decode can still play.
                idle = true
                stopSvga()
            }
            RefreshState.PullDownToRefresh -> {//下拉开始刷新
                idle = false
            }
            RefreshState.Refreshing -> {//正在刷新
                idle = false
            }
            RefreshState.RefreshFinish -> {//刷新结束
                idle = false
            }
            else -> idle = false
        }
    }

    /**
     * 触发header动画
     */
    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        super.onStartAnimator(refreshLayout, height, maxDragHeight)
        startHeaderAnim()
    }


    /**
     * 播放svga动画
     */
    private fun playVideo(videoItem: SVGAVideoEntity) {
        if (detached || idle){
            animStarting = false
            videoItem.clear()
            return
        }
        // The pending flag is reset before the svgaPlaying check, so a late result never leaves
        // startHeaderAnim blocked.
        animStarting = false
        if (svgaPlaying) return

        svgaPlaying =true
        svgaImage?.setImageDrawable(null)
        svgaImage?.setVideoItem(videoItem)
        svgaImage?.startAnimation()
    }

    private fun clearAnimStarting(){
        animStarting=false
    }


    /**
     * 下拉开始播放header动画
     */
    private fun startHeaderAnim(){
        // A new decode is skipped while one is pending or an animation is already playing.
        if (animStarting || svgaPlaying) return
        LogUtils.verbose("startHeaderAnim: ------>")
        animStarting = true
        svgaImage?.setImageDrawable(null)

        var parser = SVGAParser.shareParser()
        // The callback is reused across pulls, and it is rebuilt after onDetachedFromWindow sets
        // it to null.
        if (callback == null){
            callback = SvgaLoadCallback(this)
        }
        parser.decodeFromAssets("fenvanor_refresh_head.svga",callback)
    }

    /**
     * 停止播放svga动画
     */
    private fun stopSvga(){
        // This is a no-op unless playVideo started playback; afterwards the header's drawable
        // resource is put back.
        if (!svgaPlaying) return
        LogUtils.verbose("stopSvga: --------->")
        svgaImage?.stopAnimation()
        svgaImage?.clear()
        svgaPlaying=false
        svgaImage?.setImageResource(R.drawable.ui_icon_comm_refresh_header)
    }

    private inner class SvgaLoadCallback(ref: AppCommRefreshHeader) :
        SVGAParser.ParseCompletion {
        private val headerRef = WeakReference(ref)

        override fun onError() {
            // A failed decode only clears the pending flag, so the next onStartAnimator can try
            // again.
            headerRef.get()?.clearAnimStarting()
        }

        override fun onComplete(videoItem: SVGAVideoEntity) {
            val header = headerRef.get()
            if (header == null) {
                // If the header has been collected, the decoded entity is released because nothing
                // will display it.
                videoItem.clear()
                return
            }

            header.playVideo(videoItem)
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        detached=false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LogUtils.verbose("onDetachedFromWindow: --------->")
        stopSvga()
        // This is set after playback stops, so a decode still in flight sees it and discards its
        // result.
        detached=true
        callback=null
    }


}
