/*
 * Sits in Zego's custom video processing path. Each captured texture goes through a FURenderer
 * when effects are enabled and the renderer was set up, and the result is sent back to the engine.
 * If the renderer gives no usable texture, the input texture is sent instead. onStart and onStop
 * bracket the renderer's surface lifecycle through notifySurfaceCreate, so the surface is created
 * at most once per cycle. Camera facing is held here and pushed to the renderer when it changes.
 */
package com.fenvanor.zego.video

import android.content.Context
import android.hardware.Camera

import com.faceunity.nama.FURenderer
import com.faceunity.nama.f.c_2
import com.fenvanor.base.log.LogUtils

import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoCustomVideoProcessHandler
import im.zego.zegoexpress.constants.ZegoPublishChannel

class ZegoVideoProcessHandler(private val appCxt: Context) : IZegoCustomVideoProcessHandler() {
    private var mFURenderer: FURenderer? = null
    /**
     * fuEnabled is switched from outside, while fuInit is set only by setupFURender and cleared by
     * releaseFURender.
     */
    private var fuEnabled = false
    private var fuInit = false

    private var notifySurfaceCreate = false

    /**
     * switchCameraFace computes 1 - mCameraFace, which relies on Android's facing constants being
     * 0 for back and 1 for front.
     */
    private var mCameraFace: Int = Camera.CameraInfo.CAMERA_FACING_FRONT

    private fun onSurfaceCreate() {
        // This guard makes onSurfaceCreated() run once per start/stop cycle. stopFURender clears the flag for the
        // next start.
        if (!notifySurfaceCreate) {
            LogUtils.verbose("onSurfaceCreate=======>")
            notifySurfaceCreate = true
            mFURenderer?.onSurfaceCreated()
        }
    }

    private fun setupFURender() {
        // setupFURender runs only from init, so fuInit is set once and the renderer is built with
        // the facing current at construction.
        if (fuInit) return
        if (null == mFURenderer) {
            fuInit = true
            mFURenderer = FURenderer.Builder(appCxt)
                .setInputTextureType(0)
                .setCameraFacing(mCameraFace)
                .setInputImageOrientation(c_2.b(appCxt, mCameraFace))
                .e(false)
                .d(false)
                .c(false)
                .build()
        }
    }

    override fun onCapturedUnprocessedTextureData(
        textureId: Int,
        width: Int,
        height: Int,
        timestamp: Long,
        channel: ZegoPublishChannel
    ) {
        //render fu effect
        if (fuEnabled && fuInit && FURenderer.N()) {
            // Calling this per frame costs only a flag check after the first call, and it covers
            // the case where onStart ran while FURenderer.N() returned false.
            onSurfaceCreate()
            val fuTextureId = mFURenderer?.R(textureId, width, height)
            // A null result (no renderer) or 0 falls through to sending the unprocessed textureId.
            if (fuTextureId != null && fuTextureId != 0) {
                ZegoExpressEngine.getEngine()
                    ?.sendCustomVideoProcessedTextureData(fuTextureId, width, height, timestamp)
            } else {
                ZegoExpressEngine.getEngine()?.sendCustomVideoProcessedTextureData(
                    textureId,
                    width,
                    height,
                    timestamp
                )
            }
        } else { //no fu effect or error
            ZegoExpressEngine.getEngine()
                ?.sendCustomVideoProcessedTextureData(textureId, width, height, timestamp)
        }
    }

    /**
     * Notification to start custom video processing
     *
     * @param channel Publish Channel
     */
    override fun onStart(channel: ZegoPublishChannel) {
        LogUtils.verbose("onStart=======>")
        // When FURenderer.N() is false here, surface creation is deferred to the first frame that
        // takes the effect branch.
        if (FURenderer.N()) {
            onSurfaceCreate()
        }
    }

    /**
     * Notification to stop custom video processing
     *
     * @param channel Publish Channel
     */
    override fun onStop(channel: ZegoPublishChannel) {
        LogUtils.verbose("onStop=======>")
        stopFURender()
    }

    init {
        setupFURender()
    }

    private fun stopFURender() {
        if (notifySurfaceCreate) {
            notifySurfaceCreate = false
            mFURenderer?.onSurfaceDestroyed()
        }
    }

    fun releaseFURender() {
        // Once fuInit is false the effect branch is skipped for this instance, because nothing but
        // init sets fuInit again.
        fuInit = false
        fuEnabled = false
        FURenderer.I()
        mFURenderer = null
    }

    fun setupCameraFace(cameraFace: Int) {
        // The renderer is told only on a real change, so repeating the current facing does
        // nothing.
        if (mCameraFace != cameraFace) {
            mCameraFace = cameraFace
            mFURenderer?.onCameraChanged(mCameraFace, c_2.b(appCxt, mCameraFace))
        }
    }

    fun switchCameraFace() {
        // For example, front (1) becomes back (0), and back (0) becomes front (1).
        mCameraFace = 1 - mCameraFace
        mFURenderer?.onCameraChanged(mCameraFace, c_2.b(appCxt, mCameraFace))
    }

    /**
     * Setting a renderer here does not touch fuInit, so effects through it still need fuInit set
     * by construction.
     */
    fun setMFURenderer(mFURenderer: FURenderer?) {
        this.mFURenderer = mFURenderer
    }

    fun setFuEnabled(fuEnable: Boolean) {
        this.fuEnabled = fuEnable
    }

    fun getFuEnabled(): Boolean = fuEnabled

    fun getMFURenderer(): FURenderer? = mFURenderer
}
