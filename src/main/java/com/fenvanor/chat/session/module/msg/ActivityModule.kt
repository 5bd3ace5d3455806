/*
 * Runs the love-tree flow for a chat screen and is tied to a lifecycle owner through
 * LifecycleImpl. A host calls bindSession and setAvatars, then handleLoveTreeMessage. That call
 * queries the love-tree info endpoint and, depending on the returned status, opens the invite web
 * page, shows a toast or shows LoveTreeInviteDialog. The dialog's choice leads to fetchInvitation
 * or acceptInvitation, and all requests run under getOwner().
 */
package com.fenvanor.chat.session.module.msg

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import com.fenvanor.base.application.BaseApplication
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.R
import com.fenvanor.chat.attachment.LoveTreeAttachment
import com.fenvanor.chat.bean.LoveTreeInfo
import com.fenvanor.chat.dialog.IntValueListener
import com.fenvanor.chat.dialog.LoveTreeInviteDialog
import com.fenvanor.chat.session.callback.SessionCallback
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.HttpsConfig
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.lifecycle.LifecycleImpl
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.toast.ToastUtils
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

class ActivityModule(
    lifecycleOwner: LifecycleOwner,
    private val sessionListener: SessionCallback? = null
) : LifecycleImpl(lifecycleOwner) {

    /**
     * Set only by bindSession; while it is null the invite dialog is never shown.
     */
    private var fragmentManager: FragmentManager? = null
    /**
     * Bound session id, sent as userId and passed to the web view.
     */
    private var targetUserId: String? = null
    /**
     * Dialog avatars; both stay null until setAvatars runs.
     */
    private var myAvatar: String? = null
    private var toAvatar: String? = null


    fun setAvatars(toAvatar: String?) {
        // myAvatar keeps its earlier value when the login service or its user info is null.
        val loginService = AppRouter.getLoginService()
        loginService?.userInfo?.let {
            this.myAvatar = it.avatar
        }
        this.toAvatar = toAvatar
    }



    fun bindSession(sessionId: String, fragmentManager: FragmentManager) {
        this.targetUserId = sessionId
        this.fragmentManager = fragmentManager
    }

    fun handleLoveTreeMessage(msg: IMMessage?) {
        // The elvis branch runs only for a null message, because the let block yields Unit. An
        // attachment that is not a LoveTreeAttachment sends no ids.
        msg?.let {
            queryLoveTreeInfo(
                isIncoming = msg.direct == MsgDirectionEnum.In,
                loveTreeId = (it.attachment as? LoveTreeAttachment)?.loveTreeId,
                invitationId = (it.attachment as? LoveTreeAttachment)?.invitationId
            )
        } ?: queryLoveTreeInfo(isIncoming = false, loveTreeId = null, invitationId = null)
    }


    private fun queryLoveTreeInfo( isIncoming: Boolean = false, loveTreeId: String?=null, invitationId: String? =  null) {
        val params = HashMap<String, Any?>()
        // detail is always 0, and the two ids are added only when they are present.
        params["userId"] = targetUserId
        params["detail"] = 0
        loveTreeId?.let { params["loveTreeId"] = it }
        invitationId?.let {params["invitationId"] = it }

        HttpDispatcher.requestByKeyFlag(
            getOwner(),
            RequestBuilder.ofApi("/user/love-tree/info").setParams(params),
            true,
            object : HttpCallback<HttpData<LoveTreeInfo>?> {
                override fun onSucceed(data: HttpData<LoveTreeInfo>?) {
                    // A null body or a failed isRequestSucceed ends here with nothing shown.
                    data?.let {
                        if (it.isRequestSucceed) {
                            LogUtils.verbose( "loveTreeClick data=${it.data}" )
                            // Status 1 opens the invite page and -9 shows the unbind toast; any
                            // other status, or null data, goes to the dialog branch.
                            if (data.data != null && data.data!!.status == 1) {
                                AppRouter.openWebViewToUser(HttpsConfig.inviteTreeUrl, targetUserId)
                            } else if (data.data != null  && data.data!!.status == -9 ){
                                ToastUtils.showToast(BaseApplication.getInstance().getString(R.string.chat_love_tree_unbind))
                            } else{
                                // An incoming message without an invitationId shows nothing, so an
                                // incoming dialog always has an id for acceptInvitation.
                                if (isIncoming && invitationId ==  null) return
                                fragmentManager?.let { fm ->
                                    val dialog = LoveTreeInviteDialog.newInstance()
                                    // Mode 2 for an incoming message, 1 otherwise.
                                    dialog.mode = if (isIncoming) 2 else 1
                                    dialog.selfAvatar = myAvatar
                                    dialog.partnerAvatar = toAvatar
                                    dialog.listener = (object : IntValueListener {
                                        // The dialog closes first. Value 1 requests an invitation,
                                        // value 2 accepts the captured invitationId, and other
                                        // values only close it.
                                        override fun onValueChanged(value: Int) {
                                            dialog.dismiss()
                                            when (value) {
                                                1 -> fetchInvitation()
                                                2 -> acceptInvitation(invitationId)
                                            }
                                        }
                                    })
                                    dialog.show(fm, "LoveTreeInviteDialog")
                                }

                            }
                        }
                    }
                }

                // Only logs after the default handling; nothing changes in the UI.
                override fun onFail(errorCode: Int, message: String?) {
                    super.onFail(errorCode, message)
                    LogUtils.verbose("onFail===$errorCode")
                }
            }
        )
    }

    /**
     * The empty callback leaves the response to HttpCallback's default methods; nothing here
     * reacts to the result.
     */
    fun fetchInvitation() {
        HttpDispatcher.requestByKeyGroup(
            getOwner(),
            RequestBuilder.ofApi("/user/love-tree/invitation")
                .setParam("userId", targetUserId),
            object : HttpCallback<HttpData<Void>> {}
        )
    }


    /**
     * Sends invitationId as given; like fetchInvitation, nothing here handles the result.
     */
    private fun acceptInvitation(invitationId: String?) {
        HttpDispatcher.requestByKeyGroup(
            getOwner(),
            RequestBuilder.ofApi("/user/love-tree/accept")
                .setParam("invitationId", invitationId),
            object : HttpCallback<HttpData<Void>> {}
        )
    }


}
