/*
 * Submits a chosen answer to a question and checks a session's status, both through
 * HttpDispatcher.requestByKeyGroup. On a successful answer reply, the given chat message gets
 * questionAnswer set to true in its local extension and is saved through the NIM message service.
 * The caller then learns the message uuid through a one-shot LiveData. The status check reports
 * back only through a callback.
 */
package com.fenvanor.chat.session.help

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import com.fenvanor.base.livedatabus.SingleLiveData
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.HttpsConfig
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.http.lifecycle.ApplicationLifecycle
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.IMMessage

object SessionHttpHelper {


    @JvmStatic
    fun submitQuestionAnswer(id: String,
                             index: String,
                             sessionId: String,
                             msg: IMMessage?): LiveData<String?> {
        // Returned at once, before the request finishes; observers later get either the message
        // uuid or null.
        val resultData = SingleLiveData<String?>();
        // Scoped to ApplicationLifecycle rather than a caller's lifecycle owner, unlike
        // checkSessionStatus.
        HttpDispatcher.requestByKeyGroup(
            ApplicationLifecycle(),
            RequestBuilder.ofApi(HttpsConfig.replyQuestionPath)
                .addParam("", sessionId)
                .addParam("questionLogId", id)
                .addParam("selected", index),
            object : HttpCallback<HttpData<String?>?> {

                override fun onSucceed(result: HttpData<String?>?) {
                    super.onSucceed(result)
                    LogUtils.verbose("onSucceed==$result");
                    if (result?.isRequestSucceed == true) {
                        if (null != msg) {
                            // Copies any existing extension entries into a fresh map so other keys
                            // survive, then assigns it back before updateIMMessage stores the
                            // change.
                            val localExtension: MutableMap<String, Any> = HashMap()
                            msg.localExtension?.let { localExtension.putAll(it) }
                            localExtension["questionAnswer"] = true
                            msg.localExtension = localExtension
                            NIMClient.getService(MsgService::class.java).updateIMMessage(msg)
                            resultData.setValue(msg.uuid.toString())
                            return
                        }
                    }
                    // Reached both when the request did not succeed and when msg is null, so
                    // observers see null in either case.
                    resultData.setValue(null)
                }

                override fun onFail(code: Int, message: String?) {
                    super.onFail(code, message)
                    // Failures also post null, so every completed request emits exactly one value.
                    resultData.setValue(null)
                }
            })
        return resultData;
    }

    @JvmStatic
    fun checkSessionStatus(
        sessionId: String,
        lifecycleOwner: LifecycleOwner,
        block: (Boolean) -> Unit
    ) {
        // block is invoked only with true on a successful result; a failed request or unsuccessful
        // result never calls it, so callers get no false.
        HttpDispatcher.requestByKeyGroup(
            lifecycleOwner,
            RequestBuilder.ofApi(HttpsConfig.randomQuestionPath)
                .setParam("", sessionId),
            object : HttpCallback<HttpData<String?>?> {

                override fun onSucceed(result: HttpData<String?>?) {
                    super.onSucceed(result)
                    LogUtils.verbose("onSucceed==$result");
                    if (result?.isRequestSucceed == true) {
                        block.invoke(true)
                    }
                }
            })
    }

}
