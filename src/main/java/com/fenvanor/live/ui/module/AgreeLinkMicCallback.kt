/*
 * Handles the server reply to accepting a link-mic invitation: a failure shows its message as a
 * toast, and a success is passed on to the room's liveManager.
 */
package com.fenvanor.live.ui.module

import app.http.core.listener.HttpCallback
import com.fenvanor.common.bean.LiveLinkMicBean
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.toast.ToastUtils

class AgreeLinkMicCallback internal constructor(
    val ref: RoomWindowModule,
    val linkMicBean: LiveLinkMicBean
) : HttpCallback<HttpData<Void>> {
    override fun onFail(code: Int, msg: String) {
        ToastUtils.showToast(msg)
    }
    override fun onSucceed(result: HttpData<Void>) {
        // The success is dropped once the module is inactive, for example after release has
        // cleared its active flag.
        if (ref.isActive) {
            ref.liveManager.onAgreeLinkMicEvent(linkMicBean,true)
        }
    }
}
