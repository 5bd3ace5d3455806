/*
 * Handles the server reply to rejecting a link-mic invitation, showing the error or a hang-up
 * toast only when the rejection did not come from a timeout.
 */
package com.fenvanor.live.ui.module

import app.http.core.listener.HttpCallback
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.live.R

class HangupLinkMicCallback internal constructor(private val mIsTimeout:Boolean
    ,val ref: RoomWindowModule) : HttpCallback<HttpData<Void>> {
    override fun onFail(code: Int, msg: String) {
        // A timeout rejection stays silent on both success and failure, so an invitation left
        // unanswered produces no toast.
        if (!mIsTimeout)
            ToastUtils.showToast(msg)
    }

    override fun onSucceed(result: HttpData<Void>) {
        if (!mIsTimeout) {
            ToastUtils.showToast(ref.getActivityString(R.string.live_hangup_call))
        }
    }
}
