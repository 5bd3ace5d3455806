/*
 * Live-start preview screen: it prepares the RTC engine with the front camera, asks for camera and
 * microphone permission, and shows a local camera preview with a beauty panel. Preview starts from
 * onFirstResume when permission is already held, or otherwise from onResume or the permission
 * callback. The previewing flag keeps repeated starts and stops from reaching the engine twice.
 * The start button posts to /im/live/on. On a successful reply with data, it hands the room state
 * to the live room service, sets liveStarted and finishes. Teardown in onPause (only when
 * finishing) and in onDestroy stops preview and camera unless the live has started.
 */
package com.fenvanor.live.ui

import android.Manifest
import app.http.core.listener.HttpCallback
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvanor.base.log.LogUtils
import com.fenvanor.call.fragment.panel.BeautyPanel
import com.fenvanor.chat.R as ChatR
import com.fenvanor.common.base.AppActivity
import com.fenvanor.common.bean.LiveDataResp
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.prefs.AppSettingsUtils
import com.fenvanor.common.viewbindingdelegate.internal.emptyVbCallback
import com.fenvanor.common.viewbindingdelegate.internal.findActivityContentChild
import com.fenvanor.common.viewbindingdelegate.viewBinding
import com.fenvanor.live.R
import com.fenvanor.live.business.LiveManager
import com.fenvanor.live.databinding.LiveActivityPreviewBinding
import com.fenvanor.ui.dialog.MyCommonDialog
import com.fenvanor.ui.setOnViewClick
import com.fenvanor.zego.ZegoRtcEngine
import com.gyf.immersionbar.ImmersionBar

@Route(path = "/live/preview", name = "开始直播预览界面")
class LivePreviewActivity : AppActivity() {

    /**
     * Bound from the activity's existing content child view, while the layout itself is set
     * through getLayoutId.
     */
    private val binding: LiveActivityPreviewBinding by viewBinding(emptyVbCallback()) { activity: LivePreviewActivity -> LiveActivityPreviewBinding.bind(activity.findActivityContentChild()) }

    /**
     * True from startPreview until stopPreview; it guards both against repeated calls, and
     * onResume uses it to start preview only when none is running.
     */
    private var previewing = false
    private var beautyPanel: BeautyPanel? = null
    /**
     * Set once the server confirms the live; from then on stopPreview leaves the preview and
     * camera running.
     */
    private var liveStarted = false
    /**
     * Keeps the automatic permission request in onResume to at most once; onFirstResume sets it
     * when permission is already held.
     */
    private var permissionRequested = false

    private fun requestPermissions() {
        // Request camera + audio permissions; when granted, start preview.
        // If not granted, remain on the preview screen (live not started).
        XXPermissions.with(this)
            .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .request(object : OnPermissionCallback {
                // Results that arrive while the activity is finishing are ignored, and preview
                // starts only when every requested permission is granted, so a partial grant
                // leaves the screen without preview.
                override fun onGranted(permissions: List<String>?, all: Boolean) {
                    if (isFinishing || isDestroyed) return
                    LogUtils.verbose("onGranted all=$all")
                    if (all) startPreview()
                }

                // Only a permanent denial shows the dialog that opens app settings; an ordinary
                // denial just leaves the user here, where the start button asks again.
                override fun onDenied(permissions: List<String>?, never: Boolean) {
                    if (permissions.isNullOrEmpty()) return
                    if (XXPermissions.isPermanentDenied(this@LivePreviewActivity.getActivity(), permissions)) {
                        MyCommonDialog(this@LivePreviewActivity.getActivity())
                            .build()
                            .setTitleIcon(ChatR.drawable.ui_icon_com_tip)
                            .hideTitle()
                            .setCancelable(true)
                            .setMessage(this@LivePreviewActivity.getActivity().getString(ChatR.string.chat_call_permission_denied))
                            .setPosButton(this@LivePreviewActivity.getActivity().getString(ChatR.string.chat_to_settings)) {
                                AppSettingsUtils.openAppSettings(this@LivePreviewActivity.getActivity())
                            }
                            .show()
                    }
                }
            })
    }

    /**
     * True when the call service reports both in-call and calling; in that state preview is
     * started and stopped without touching the camera.
     */
    private fun isCameraOnlyMode(): Boolean {
        return AppRouter.getCallService().isInCall() && AppRouter.getCallService().isCalling()
    }

    private fun startLive() {
        HttpDispatcher.requestByNameTwoFlagsGroup(this, "/im/live/on", true, true, object : HttpCallback<HttpData<LiveDataResp>?> {
            override fun onSucceed(data: HttpData<LiveDataResp>?) {
                // A null reply, a failed request or missing data does nothing here, so the user
                // stays on the preview; onResult only logs the code and message.
                data ?: return
                if (data.isRequestSucceed()) {
                    data.data?.let {
                        AppRouter.getLiveRoomService().updateRoomState(it, true)
                        liveStarted = true
                        finish()
                    }
                }
            }

            override fun onResult(code: Int, msg: String?, data: HttpData<LiveDataResp>?) {
                LogUtils.verbose(
                    "code=$code; msg=$msg"
                )
            }
        })
    }

    private fun startPreview() {
        if (previewing) return
        LogUtils.verbose("startPreview========>")
        previewing = true
        if (!isCameraOnlyMode()) {
            ZegoRtcEngine.getInstance().zegoRtcWorker?.startCamera()
        }
        ZegoRtcEngine.getInstance().zegoRtcWorker?.startPreview(binding.previewTexture, false)
        // The beauty panel is notified 500 ms after preview starts, through a delayed post on the
        // beauty icon.
        binding.beautyIcon.postDelayed({ notifyBeautyFirstFrame() }, 500)
    }

    /**
     * Passes the worker's local video width and height to the beauty panel, using 0 for each when
     * the worker is null; skipped if the activity is finishing by the time the delayed call runs.
     */
    private fun notifyBeautyFirstFrame() {
        if (isFinishing || isDestroyed) return
        beautyPanel?.onFirstCapturedFrame(
            ZegoRtcEngine.getInstance().zegoRtcWorker?.locVideoW ?: 0,
            ZegoRtcEngine.getInstance().zegoRtcWorker?.locVideoH ?: 0
        )
    }

    private fun stopPreview() {
        if (!previewing) return
        // previewing is cleared before the liveStarted check, so a second call (a finishing
        // onPause, then onDestroy) returns at once, even when nothing was stopped.
        previewing = false
        if (liveStarted) return
        // Outside camera-only mode both preview and camera are stopped; in that mode only the
        // preview is stopped, matching what startPreview started.
        if (!isCameraOnlyMode()) {
            ZegoRtcEngine.getInstance().zegoRtcWorker?.stopPreview()
            ZegoRtcEngine.getInstance().zegoRtcWorker?.stopCamera()
            return
        }
        ZegoRtcEngine.getInstance().zegoRtcWorker?.stopPreview()
    }

    override fun getLayoutId(): Int {
        return R.layout.live_activity_preview
    }

    override fun onPreCreate() {
        super.onPreCreate()

        // The zegoRtcWorker calls in this class all use ?., so they do nothing if the engine has
        // not produced a worker.
        LiveManager.getInstance().createRtcEngine()

        ZegoRtcEngine.getInstance().zegoRtcWorker?.userCameraFacingFront()
    }

    override fun onPostCreate() {
        ImmersionBar.setTitleBarMarginTop(this, binding.closeIcon)

        // The null check keeps a single panel, and registering it as a lifecycle observer ties it
        // to this activity's lifecycle.
        if (beautyPanel == null) {
            beautyPanel = BeautyPanel(this, this, false)
            lifecycle.addObserver(beautyPanel!!)
            beautyPanel?.attachContainer(binding.beautyContainer)
        }
    }

    override fun onFirstResume() {
        // When either permission is missing nothing happens here, and onResume makes the request.
        if (XXPermissions.isGranted(
                this,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
        ) {
            // Permissions are already granted, so onResume won't request them.
            permissionRequested = true
            startPreview()
        }
    }

    override fun bindEvents() {
        binding.closeIcon.setOnViewClick {
            finish()
        }

        // Permission is checked again on each tap; without it the tap only requests permission,
        // and the live starts on a later tap.
        binding.startLiveButton.setOnViewClick {
            if (XXPermissions.isGranted(
                    this,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
                )
            ) {
                startLive()
            } else {
                requestPermissions()
            }
        }

        binding.beautyIcon.setOnViewClick {
            beautyPanel?.show()
        }
        binding.cameraIcon.setOnViewClick {
            ZegoRtcEngine.getInstance().zegoRtcWorker?.switchCamera()
        }
    }

    override fun onResume() {
        super.onResume()

        // The first resume requests permissions once. Later resumes, for example after returning
        // from app settings, start preview if permission has since been granted and no preview is
        // running.
        if (!permissionRequested) {
            permissionRequested = true
            requestPermissions()
        } else if (!previewing && XXPermissions.isGranted(this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            startPreview()
        }
    }

    override fun onPause() {
        super.onPause()
        // Preview is stopped only when the activity is leaving; a plain pause keeps it running.
        if (isFinishing) {
            stopPreview()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Covers destruction without a finishing pause; the previewing flag prevents a second stop
        // after onPause already stopped it.
        stopPreview()
    }


}
