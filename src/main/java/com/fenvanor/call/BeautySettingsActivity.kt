/*
 * Shows a camera preview with a beauty panel over it, and drives one of two camera paths chosen by
 * CallManager's custom-capture flag: the shared CameraCaptureManager for video calls, or the ZEGO
 * engine's own camera and preview otherwise. onPreCreate sets up whichever backend is needed,
 * onPostCreate binds the views and attaches the preview, and onFirstResume asks for camera
 * permission before starting capture. The mode seen at creation is kept in isVideoMode so that the
 * capture manager's counter is raised and lowered in matching pairs. The live flag decides the
 * stop and restart steps in each lifecycle callback, and rejoinOnResume carries capture state from
 * onStop to the next onResume.
 */
package com.fenvanor.call

import android.Manifest
import android.graphics.PorterDuff
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.hjq.permissions.XXPermissions
import app.video.CameraSetup
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvanor.agora.capture.CameraCaptureManager
import com.fenvanor.call.business.CallManager
import com.fenvanor.call.fragment.panel.BeautyPanel
import com.fenvanor.chat.R
import com.fenvanor.chat.databinding.ChatActivityBeautySettingsBinding
import com.fenvanor.common.base.AppActivity
import com.fenvanor.common.http.HttpsConfig
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.zego.ZegoRtcEngine
import com.gyf.immersionbar.ImmersionBar

@Route(path = "/chat/beauty", name = "美颜设置")
class BeautySettingsActivity : AppActivity() {
    private var binding: ChatActivityBeautySettingsBinding? = null
    private var beautyPanel: BeautyPanel? = null
    /**
     * Set in onStop when capture was running and this page stopped it; onResume reads it and
     * clears it to restart capture once.
     */
    private var rejoinOnResume = false
    /**
     * Snapshot of isVideoCall taken in onPreCreate; the counter increment and decrement both test
     * it, so they stay paired even if the live flag changes later.
     */
    private var isVideoMode = false

    /**
     * Read live on every access, so it can differ from isVideoMode later in the page's life.
     */
    private val isVideoCall: Boolean
        get() = CallManager.getInstance().isCustomCaptureAvailable

    private val rtcInstance: CameraCaptureManager
        get() = CameraCaptureManager.getInstance()

    private val isEngineIdle: Boolean
        get() = AppRouter.getCallService().isIdleState(false)

    override fun isCallServiceEnabled(): Boolean {
        return false
    }

    override fun onPreCreate() {
        super.onPreCreate()
        isVideoMode = this.isVideoCall
        if (isVideoMode) {
            // 视频模式：采集未初始化时先初始化
            if (!CameraSetup.isVideoSetup()) {
                CameraSetup.setupVideoCapture(applicationContext)
            }
        } else {
            // 非视频模式：ZEGO 引擎未初始化时创建引擎
            if (!ZegoRtcEngine.getInstance().hasBeenInitialized()) {
                // A primary app id that doesn't parse as a Long is passed as 0L instead of
                // throwing.
                ZegoRtcEngine.getInstance()
                    .createEngine(application, HttpsConfig.appIdPrimary.toLongOrNull() ?: 0L)
            }
        }
    }

    override fun onPostCreate() {
        super.onPostCreate()
        if (isVideoMode) {
            // Paired with decrementCounter in onDestroy under the same isVideoMode test.
            rtcInstance.incrementCounter()
        }
        beautyPanel = BeautyPanel(this, this, this.isVideoCall)
        // Registered as a lifecycle observer so the panel gets this activity's lifecycle events.
        lifecycle.addObserver(beautyPanel!!)
        binding =
            ChatActivityBeautySettingsBinding.bind(findViewById<View>(R.id.chat_beauty_settings_container_cl)!!)
        // The panel is attached only after binding is set, because its container comes from the
        // binding.
        beautyPanel?.attachContainer(binding!!.chatBeautySettingsContainerFl)
        ImmersionBar.setTitleBar(
            this,
            binding!!.chatBeautySettingsBackIv
        )
        binding?.chatBeautySettingsBackIv?.setColorFilter(
            ResourcesCompat.getColor(
                resources,
                R.color.chat_white,
                null
            ), PorterDuff.Mode.SRC_IN
        )
        if (this.isVideoCall) {
            // 视频模式：采集预览
            val isZegoCapture = CallManager.getInstance().isZegoVendor
            rtcInstance.setPreviewView(binding?.chatBeautySettingsPreview, isZegoCapture)
        } else {
            // 非视频模式：已有相机权限时开本地预览
            if (XXPermissions.isGranted(
                    this,
                    Manifest.permission.CAMERA
                )
            ) {
                // Without the permission at this point, onFirstResume requests it and starts the
                // preview once it is granted.
                startLocalPreview()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.chat_activity_beauty_settings
    }

    override fun onFirstResume() {
        super.onFirstResume()
        XXPermissions.with(this).permission(Manifest.permission.CAMERA)
            .request { _, all: Boolean ->
                if (!isFinishing && !isDestroyed && all) {
                    if (this.isVideoCall) {
                        rtcInstance.startCapture(this)
                    } else {
                        startLocalPreview()
                    }
                }
            }
    }

    override fun onResumeDelayed() {
        super.onResumeDelayed()
        binding?.chatBeautySettingsBackIv?.setOnClickListener(View.OnClickListener {
            finish()
        })
        binding?.chatBeautySettingsBtn?.setOnClickListener(View.OnClickListener {
            beautyPanel?.show()
        })
    }

    /** 非视频模式：打开相机并开启本地预览 */
    private fun startLocalPreview() {
        ZegoRtcEngine.getInstance().zegoRtcWorker?.startCamera()
        ZegoRtcEngine.getInstance().zegoRtcWorker?.startPreview(binding?.chatBeautySettingsPreview, true)
        // Tells the panel that a first frame has arrived, passing 1 by 1 as its size, as soon as
        // the preview is started.
        beautyPanel?.onFirstCapturedFrame(1, 1)
    }

    override fun onPause() {
        super.onPause()
        if (!this.isVideoCall) {
            // 非视频模式：页面结束且引擎空闲时关预览
            if (isFinishing && this.isEngineIdle) {
                ZegoRtcEngine.getInstance().zegoRtcWorker?.stopPreview()
                ZegoRtcEngine.getInstance().zegoRtcWorker?.stopCamera()
            }
        } else if (!isVideoMode) {
            // 创建时不是视频模式：关掉当时开的本地预览
            ZegoRtcEngine.getInstance().zegoRtcWorker?.stopPreview()
            ZegoRtcEngine.getInstance().zegoRtcWorker?.stopCamera()
        }
    }

    override fun onResume() {
        super.onResume()
        // Example: leaving the page while capturing sets rejoinOnResume in onStop. Coming back
        // while the engine is still idle restarts capture once and clears the flag, so a later
        // resume with no stop in between does nothing.
        if (this.isVideoCall && this.isEngineIdle && rejoinOnResume) {
            rejoinOnResume = false
            rtcInstance.startCapture(this)
        }
    }

    override fun onStop() {
        super.onStop()
        if (this.isVideoCall) {
            // 引擎空闲时停掉采集，回到前台时再恢复
            if (this.isEngineIdle && !isFinishing) {
                // Only a capture that was running is marked for restart; stopCapture is called
                // either way.
                if (rtcInstance.isCapturing()) {
                    rejoinOnResume = true
                }
                rtcInstance.stopCapture()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isVideoMode) {
            // decrementCounter returns the count left after this page; capture stops only when
            // that count is zero, so any count above zero leaves capture running.
            val remaining = rtcInstance.decrementCounter()
            // 计数归零且引擎空闲时停止采集
            if (this.isEngineIdle && remaining == 0) {
                rtcInstance.stopCapture()
            }
        }
        // Cleared last so the view references don't outlive the activity.
        binding = null
    }
}
