/*
 * Routes incoming NIM messages for a live room to a LiveRoomEventListener. Constructing the
 * dispatcher registers it with the NIM service. Each message's content is parsed as JSON into a
 * LiveRoomNotificationMsg, and its type selects a branch. Most branches parse the nested msg
 * string into a bean and call one listener method. A null or non-JSON payload, or an unhandled
 * type, ends handling silently. The listener may be null, in which case messages are still parsed
 * but no callback runs.
 */
package com.fenvanor.live.business

import com.alibaba.fastjson.JSON
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.bean.LiveDataResp
import com.fenvanor.common.bean.LiveLinkMicBean
import com.fenvanor.common.bean.LivePkToastBean
import com.fenvanor.common.bean.LiveUserinfoBean
import com.fenvanor.common.bean.NimMessage
import com.fenvanor.common.message.NimMessageListener
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.live.bean.LiveRoomNotificationMsg
import com.fenvanor.ui.util.DensityUtils

class LiveRoomMessageDispatcher(
    private val listener: LiveRoomEventListener?,
) : NimMessageListener {

    init {
        // Registration happens inside init, so creating the dispatcher is enough to start
        // receiving messages.
        AppRouter.getNimService().setMessageListener(this, true)
    }

    override fun onMessage(nimMsg: NimMessage) {
        LogUtils.verbose("onEvent ============> nimMsg=$nimMsg")
        val content = nimMsg.content
        // Content that is missing or fails the JSON check is dropped before parsing, so
        // JSON.parseObject is never handed plain text here.
        if (content == null || !DensityUtils.isJson(content)) return
        val msg = JSON.parseObject(content, LiveRoomNotificationMsg::class.java)
        when (msg.type) {
            1422 -> {
                // Type 1422 forwards the nested msg string as is, without the JSON check the other
                // branches apply; a null msg calls nothing.
                msg.msg?.let { listener?.onNotification(it) }
            }

            // 申请连麦
            3003 -> {
                val msgStr = msg.msg
                // This return leaves onMessage entirely, which matches skipping the branch because
                // each branch is the last work done for a message.
                if (msgStr == null || !DensityUtils.isJson(msgStr)) return
                val parseObject = JSON.parseObject(msgStr, LiveLinkMicBean::class.java)
                LogUtils.verbose("onApplyLinkMicEvent liveDataResp liveDataResp=$parseObject")
                listener?.onLinkMicApply(parseObject.channelName,parseObject.count)
            }

            // 同意连麦
            3001 -> {
                val msgStr = msg.msg
                if (msgStr == null || !DensityUtils.isJson(msgStr)) return
                val liveDataResp = JSON.parseObject(msgStr, LiveLinkMicBean::class.java)
                LogUtils.verbose("onAgreeLinkMicEvent liveDataResp liveDataResp=$liveDataResp")
                // waitAccept chooses between two callbacks: true calls onLinkMicWaitAccept, and
                // false calls onAgreeLinkMicEvent with its default waitAccept of false.
                if (liveDataResp.waitAccept) {
                    listener?.onLinkMicWaitAccept(liveDataResp)
                } else {
                    listener?.onAgreeLinkMicEvent(liveDataResp)
                }
            }

            // 被强制退房
            3007, 3008 -> {
                val msgStr = msg.msg
                if (msgStr == null || !DensityUtils.isJson(msgStr)) return
                val parseObject = JSON.parseObject(msgStr, LiveDataResp::class.java)
                LogUtils.verbose("onForcedExitEvent liveDataResp liveDataResp=$parseObject")
                listener?.onLiveForcedExit(parseObject)
            }
            // 房间数据变更
            3010 -> {
                val msgStr = msg.msg
                if (msgStr == null || !DensityUtils.isJson(msgStr)) return
                val liveDataResp = JSON.parseObject(msgStr, LiveDataResp::class.java)
                listener?.onLiveRoomDataChanged(liveDataResp)
            }

            // PK 邀请
            3500 -> {
                val payload = msg.msg
                if (payload != null && DensityUtils.isJson(payload)) {
                    val userBean = JSON.parseObject(payload, LiveUserinfoBean::class.java)
                    LogUtils.verbose("pk 邀请消息=======>$userBean")
                    // The user id is overwritten with the sender's account, so the listener gets
                    // the inviter's id whatever userId the payload carried.
                    userBean.userId = nimMsg.fromAccount
                    listener?.onLivePkInvite(userBean)
                }
            }
            // PK 邀请被拒绝
            3504 -> {
                LogUtils.verbose("pk 邀请被拒绝消息=======>")
                val msgStr = msg.msg
                if (msgStr == null || !DensityUtils.isJson(msgStr)) return
                val bean = JSON.parseObject(msgStr, LivePkToastBean::class.java)
                listener?.onLivePkInviteRejected(bean)
            }
            // PK 拉黑
            3505 -> {
                LogUtils.verbose("pk 拉黑消息=======>")
                val msgStr = msg.msg
                if (msgStr == null || !DensityUtils.isJson(msgStr)) return
                val bean = JSON.parseObject(msgStr, LivePkToastBean::class.java)
                listener?.onLivePkBlacklisted(bean)
            }
            // PK 随机匹配 > 普通
            3506 -> {
                LogUtils.verbose("pk 随机匹配 > 普通消息=======>")
                val msgStr = msg.msg
                if (msgStr == null || !DensityUtils.isJson(msgStr)) return
                val bean = JSON.parseObject(msgStr, LivePkToastBean::class.java)
                listener?.onLivePkRandomMatch(bean)
            }
            3012 -> {
                msg.msg?.let {
                    // Because let is inline, this return exits onMessage itself, not just the
                    // lambda.
                    if (!DensityUtils.isJson(it)) return
                    val bean = JSON.parseObject(it, LiveLinkMicBean::class.java)
                    listener?.onSelfLinkMicChanged(bean)
                }
            }
            // 3005 and 3006 share one callback, and the raw type is passed along so the listener
            // can distinguish them.
            3005, 3006 -> {
                msg.msg?.let {
                    if (!DensityUtils.isJson(it)) return
                    val bean = JSON.parseObject(it, LiveLinkMicBean::class.java)
                    listener?.onLinkMicStatus(msg.type, bean)
                }
            }
        }
    }
}
