/*
 * Shows a pre-broadcast preview panel inflated from a stub and wires its buttons: close finishes
 * the activity, start posts "/im/live/on", another forwards to the listener's onTimeUp, and
 * another switches camera through the Zego worker. A successful start response is mapped into the
 * shared liveRoomData, and only then is the panel hidden and onPkStart fired. On pause it may stop
 * the camera, and on destroy it drops the binding.
 */
package com.fenvanor.live.ui.module

import android.view.View
import android.view.ViewStub
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.http.core.listener.HttpCallback
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.bean.LiveDataResp
import com.fenvanor.common.bean.LiveRoomData
import com.fenvanor.common.config.analytics.AnalyticsEvents
import com.fenvanor.common.config.analytics.TrackingHelper
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.lifecycle.LifecycleImpl
import com.fenvanor.live.databinding.LiveRoomPreviewModuleBinding
import com.fenvanor.live.services.LiveRoomServiceImpl
import com.fenvanor.live.ui.module.listener.PkTimerListener
import com.fenvanor.ui.setOnViewClick
import com.fenvanor.zego.ZegoRtcEngine

class RoomLivePreviewModule(
    lifecycleOwner: LifecycleOwner,
    private val liveRoomData: LiveRoomData,
    private val activity: FragmentActivity,
    previewViewStb: ViewStub,

    private val listener: PkTimerListener?,
    private val isAnchor : Boolean = true
) : LifecycleImpl(lifecycleOwner) {
    private var binding: LiveRoomPreviewModuleBinding?
    private var previewView: View? = null


    init {
        // A ViewStub can be inflated only once, so this module must be built at most once per
        // stub.
        previewView = previewViewStb.inflate()
        binding = LiveRoomPreviewModuleBinding.bind(previewView!!)
        binding?.livePreviewCloseIv?.let {
            it.setOnViewClick {
                 activity.finish()
            }
        }
        binding?.livePreviewStartLiveStv?.let {
            it.setOnViewClick {
                requestOpenLive()
            }
        }
        binding?.livePreviewBeautyIv?.let {
            it.setOnViewClick {
                 listener?.onTimeUp()
            }
        }
        binding?.livePreviewCameraIv?.let {
            it.setOnViewClick {
                    ZegoRtcEngine.getInstance().zegoRtcWorker?.switchCamera()
            }
        }

    }


    private fun requestOpenLive() {
        HttpDispatcher.requestByNameTwoFlagsGroup(getOwner(), "/im/live/on", true, true, object : HttpCallback<HttpData<LiveDataResp>?> {
          

            override fun onSucceed(body: HttpData<LiveDataResp>?) {
                // The response can arrive after the user has left, so views and the listener are
                // not touched then.
                if (activity.isDestroyed || activity.isFinishing) return
                if (body != null && body.isRequestSucceed == true) {
                    val d = body.data ?: return
                    // If the mapper rejects the data, nothing happens: the panel stays visible, no
                    // result is tracked and onPkStart is not called.
                    if (!LiveRoomServiceImpl.RoomDataMapper.fillRoomData(liveRoomData, d,isAnchor)) {
                        return
                    }
                     trackOpenLiveResult(true)
                    // Hiding the panel, not removing it, leaves the binding valid until onDestroy.
                    previewView?.visibility= View.GONE
                    listener?.onPkStart()
                }
            }

            // Every call here is tracked as a failure and only logged, and the panel is left
            // shown.
            override fun onResult(code: Int, msg: String?, data: HttpData<LiveDataResp>?) {
                trackOpenLiveResult(false)
                LogUtils.verbose("code=$code; msg=$msg")
            }
        })
    }

    private fun trackOpenLiveResult(message: Boolean) {
        val trackEventObject: MutableMap<String, String> = HashMap()
        // The value is a success or failure label, chosen by the flag.
        trackEventObject["openLiveResult"] = (if (message) "成功" else "失败")
        TrackingHelper.trackEventWithParamsDirect(AnalyticsEvents.goLiveClickEvent, trackEventObject)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        LogUtils.verbose("RoomLivePreviewModule onDestroy========>")
        binding = null
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        if (liveRoomData.startBroadcastPreviewMode){
            // The camera is stopped only when the activity is leaving and dataParamsInit is still
            // false; in every other case the preview camera keeps running.
            if ((activity.isFinishing || activity.isDestroyed) && !liveRoomData.dataParamsInit){
                LogUtils.verbose("RoomLivePreviewModule stopPreview ======>")
                ZegoRtcEngine.getInstance().zegoRtcWorker?.stopCamera()
            }
        }
    }


   
}
