/*
 * Sends the group red packet receive and send HTTP requests and returns each outcome as a
 * RespResult on LiveData. Each public method builds a RequestBuilder with a parameter map and
 * hands it to HttpDispatcher with an ApplicationLifecycle and a callback. It returns the LiveData
 * at once, and the callback later writes a success or fail RespResult into it. These methods keep
 * no state of their own between calls.
 */
package com.fenvanor.chat.group.fragment.viewmodel

import androidx.lifecycle.LiveData
import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import com.fenvanor.base.livedatabus.SingleLiveData
import com.fenvanor.chat.bean.RedPacketBean
import com.fenvanor.common.bean.RespResult
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.http.lifecycle.ApplicationLifecycle

class RedPacketViewModel : TeamViewModel() {

    class ReceiveCallback(private val data: SingleLiveData<RespResult<RedPacketBean>>) :
        HttpCallback<HttpData<RedPacketBean>> {

        override fun onSucceed(result: HttpData<RedPacketBean>?) {
            super.onSucceed(result)
            // A null body or null data still yields a success result, wrapping null.
            data.setValue(RespResult.success(result?.data))
        }

        override fun onResult(code: Int, message: String?, result: HttpData<RedPacketBean>?) {
            super.onResult(code, message, result)
            // Status and msg come from the response body, so both are null when the body is null.
            data.setValue(RespResult.fail(code, result?.status, result?.msg))
        }
    }


    fun receiveRedPacket(
        groupId: String?,
        token: String?,
        showMsg: Boolean,
        stopTeamDismiss: Boolean
    ): LiveData<RespResult<RedPacketBean>> {
        // A fresh SingleLiveData per call means each caller observes only the response to its own
        // request.
        val data = SingleLiveData<RespResult<RedPacketBean>>()
        val builder = RequestBuilder
            .ofApi("/im/red-packet/receive")
            .setParams(hashMapOf<String, Any?>().apply {
                // The map is typed Any?, so a null groupId or token is put as a null value rather
                // than left out.
                put("groupId", groupId)
                put("token", token)
            })
        HttpDispatcher.requestByKeyTwoFlagsGroup(
            ApplicationLifecycle(),
            builder,
            showMsg,
            stopTeamDismiss,
            ReceiveCallback(data)
        )
        return data
    }


    class SendCallback(
        private val data: SingleLiveData<RespResult<String>>
    ) : HttpCallback<HttpData<String>> {
        override fun onFail(code: Int, message: String?) {
            super.onFail(code, message)
            // Only the code is passed on; the message parameter is not carried into the result.
            data.setValue(RespResult.fail(code))
        }

        override fun onSucceed(result: HttpData<String>?) {
            super.onSucceed(result)
            data.setValue(RespResult.success(result?.data))
        }

    }

    fun sendRedPacket(
        groupId: String,
        totalCoin: String,
        totalCount: String?,
        remark: String? = null,
        showMsg: Boolean = true,
        toUserId: String? = null
    ): LiveData<RespResult<String>> {
        val data = SingleLiveData<RespResult<String>>()
        val builder = RequestBuilder
            .ofApi("/im/red-packet/send")
            .setParams(hashMapOf<String, Any>().apply {
                put("groupId", groupId)
                // Optional values are added only when non-null, so absent ones send no key at all,
                // unlike the receive request.
                remark?.let { put("remark", it) }
                toUserId?.let { put("toUserId", toUserId) }
                put("totalCoin", totalCoin)
                totalCount?.let { put("totalCount", it) }
            })
        HttpDispatcher.requestByKeyFlagGroup(
            ApplicationLifecycle(),
            builder,
            showMsg,
            SendCallback(data)
        )
        // The LiveData is empty when returned and gets its value only once SendCallback runs.
        return data
    }


}
