/*
 * Receives the outcome of the "/im/media/call" request and turns it into a RespResult on the
 * LiveData that sendCallRequest returned. Failures carry the code, plus status and msg from the
 * body when one exists. A success with call data hands that data to CallManager as the caller and
 * records the success analytics event.
 */
package com.fenvanor.call.services

import app.http.core.listener.HttpCallback
import com.fenvanor.base.livedatabus.SingleLiveData
import com.fenvanor.base.log.LogUtils
import com.fenvanor.call.business.CallManager
import com.fenvanor.common.bean.RespResult
import com.fenvanor.common.bean.TriggerScene
import com.fenvanor.common.bean.chat.bean.CallDirect
import com.fenvanor.common.bean.chat.bean.CallRespData
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.websocket.utils.EventBus
import com.fenvanor.websocket.utils.EventID

/**
 * 发起通话请求的回调。
 */
class CallResultCallback constructor(  private val triggerScene: TriggerScene?,
                                       private val liveData: SingleLiveData<RespResult<Boolean>>,
                                       private val type: Int,
                                       private val service: CallServiceImpl
) : HttpCallback<HttpData<CallRespData>> {

    override fun onResult(
        code: Int,
        msg: String?,
        result: HttpData<CallRespData>?
    ) {
        // Treated entirely as failure: the result starts as fail(code) and is overwritten with the
        // body's status and msg when a body is present. showCallError gets the body status but the
        // transport msg.
        super.onResult(code, msg, result)
        LogUtils.debug("call", "onFail code =$code; msg= $msg")
        val respData = RespResult.fail<Boolean>(code)
        result?.let {
            respData.status = it.status
            respData.msg = it.msg
            CallManager.getInstance().showCallError(it.status, msg)
        }
        liveData.setValue(respData)
    }

    override fun onSucceed(result: HttpData<CallRespData>?) {
        super.onSucceed(result)
        LogUtils.debug("call", "onSucceed triggerScene=$triggerScene  result =$result")
        // The call setup runs only when both data and data.other are non-null, yet the LiveData
        // below reports success(true) in every case.
        result?.data?.let { data ->
            data.other?.let {
                // An open live room is closed through the event bus before the call state is taken
                // over.
                if (AppRouter.getLiveRoomService().isLiveOpen()) {
                    LogUtils.verbose("当前用户在直播间 关闭直播间===>")
                    EventBus.getInstance()
                        .post(EventID.LIVE_CALLP2P_CLOSEROOM, null)
                }
                CallManager.getInstance().handleIncomingCall(
                    data, CallDirect.CALLER, type, triggerScene)
                // isCall true selects the success-side analytics events.
                service.dispatchTriggerScene(
                    type, true, triggerScene)
            }
        }
        liveData.setValue(RespResult.success(true))
    }

}
