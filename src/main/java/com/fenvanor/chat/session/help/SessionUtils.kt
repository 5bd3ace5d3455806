/*
 * Signs outgoing chat messages, reads the server's verdict from a message's callback extension,
 * turns a refused send into the matching dialog, builds the recent-contact preview line, and wraps
 * team and user lookups in LiveData. MsgHelper.sendMessage calls addSign before sending and
 * getMsgRespState when a send fails. MsgHelper.sendMessageWithInterceptor passes the resulting
 * error code to handleSendError. The tip and recharge dialogs need a FragmentActivity on top of
 * ActivityStackManager's stack, so with none there they show nothing. The fetch methods post a
 * value only on success.
 */
package com.fenvanor.chat.session.help

import android.content.Context
import android.text.TextUtils
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.alibaba.fastjson.JSON
import com.fenvanor.base.application.BaseApplication
import com.fenvanor.base.livedatabus.SingleLiveData
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.R
import com.fenvanor.chat.bean.MsgRespState
import com.fenvanor.chat.business.HiNotificationHelper
import com.fenvanor.chat.business.RecentContactManager
import com.fenvanor.chat.message.CustomNotificationRegister
import com.fenvanor.common.ActivityStackManager
import com.fenvanor.common.bean.AppPayload
import com.fenvanor.common.bean.TriggerScene
import com.fenvanor.common.dialog.helper.DialogHelper
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.prefs.EncryptUtils
import com.fenvanor.nim.NimAppHolder
import com.fenvanor.nim.team.helper.NickNameHelper
import com.fenvanor.nim.team.helper.NotificationTextBuilder
import com.fenvanor.nim.mention.AitHelper
import com.fenvanor.ui.dialog.MyCommonDialog
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.team.model.Team
import com.netease.nimlib.sdk.team.model.TeamMember
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

object SessionUtils {

    /**
     * Writes the signature fields into localExt only, so the caller must put the map back into
     * message.localExtension afterwards, as MsgHelper.sendMessage does.
     */
    @JvmStatic
    fun addSign(message: IMMessage, localExt: MutableMap<String, Any>) {
        this.fillSignParams(message, localExt)
    }


    /**
     * Null when the callback extension is missing, is not a braced JSON object, or has no string
     * status.
     */
    @JvmStatic
    fun getMsgRespState(message: IMMessage): MsgRespState? {
        return parseMsgRespState(message)
    }


    /**
     * 处理消息发送失败的回调码
     */
    @JvmStatic
    fun handleSendError(sessionId: String, callCode: Int?, errorMsg: String?) {
        // Any code other than 200, null included, is handled, and 200 does nothing. The next three
        // cases open their own dialogs and return before the top-activity lookup.
        if (callCode == null || callCode != 200) {
            LogUtils.verbose("parseMsgErrorCode callCode=$callCode; errorMsg=$errorMsg")
            if (callCode == 20099 || callCode == 20098) {
                showTriggerDialog(TriggerScene.SEND_MSG)
                return
            }
            //充值会员弹窗
            if (callCode == 20089) {
                AppRouter.showVipDialogForUser()
                return
            }
            if (callCode == 20013) {
                DialogHelper.showPromoterTipDialog()
                return
            }
            // The remaining cases end in a tip dialog, which needs the top FragmentActivity;
            // without one nothing is shown.
            val stack = ActivityStackManager.getInstance()
            if (stack == null) {
                return
            }

            val topFragmentActivity = stack.getTopFragmentActivity()
            if (topFragmentActivity == null) {
                return
            }
            // Starts as the server's message. Codes not mapped below, and 20011 when the current
            // user did not create the cached team (or the team isn't cached), show errorMsg as it
            // came. A null errorMsg shows no dialog.
            var error=errorMsg;
            if (callCode == 20004) {
                //黑名单
                error = BaseApplication.getInstance().getString(R.string.chat_black_list)
            }else  if (callCode == 20097) {
                //违禁词
                error = BaseApplication.getInstance().getString(R.string.chat_msg_contains_sensitive_words)
            } else if (callCode == 802 || callCode == 812) {
                //无权限
                error = BaseApplication.getInstance().getString(R.string.chat_permission_denied)
            } else if (callCode == 20011) {
                // For 20011, only the team's creator gets the expiry dialog in place of the tip.
                val team = getCachedTeam(sessionId)
                if (team != null) {
                    if (TextUtils.equals(team.creator, NimAppHolder.getAccount())) {
                        DialogHelper.showVipDeathDialog(
                            BaseApplication.getInstance().getString(R.string.chat_team_vip_expried_hint)
                        )
                        return
                    }
                }
            }
            showTipDialog(topFragmentActivity, error)

        }
    }

    @JvmStatic
    fun registerCustomObserver() {
        // Subscribes CustomNotificationRegister to custom notifications (true registers it) and
        // switches the hi-notification listener on; nothing here undoes either.
        ChatMessageHelper.getMsgServiceObserve().observeCustomNotification(
            CustomNotificationRegister.getInstance(),
            true
        )
        HiNotificationHelper.getInstance().setListening(true)
    }

    //触发充值弹窗
    @JvmStatic
    fun showTriggerDialog(scene: TriggerScene?) {
        // Both lookups return silently when no FragmentActivity is available, so no recharge
        // dialog opens.
        val manager = ActivityStackManager.getInstance()
        if (manager == null) {
            return
        }
        val activity = manager.getTopFragmentActivity()
        if (activity == null) {
            return
        }
        // A null scene opens the plain recharge dialog and returns. Otherwise the scene's type is
        // sent as a JSON AppPayload to the variant that takes a source.
        val triggerScene =
            scene ?: return AppRouter.openRechargeDialog(true, activity.supportFragmentManager)
        AppRouter.openRechargeDialogWithSource(
            true,
            activity.supportFragmentManager,
            AppRouter.toJson(
                AppPayload(triggerScene.type)
            )
        )
    }

    /**
     * 显示弹窗
     */
    private fun showTipDialog(activity: FragmentActivity, errorMsg: String?) {
        // Only a non-null message is shown; the negative button is hidden and the positive
        // button's handler is empty.
        if (errorMsg != null) {
            MyCommonDialog(activity).build()
                .setTitleIcon(R.drawable.ui_icon_com_tip)
                .hideTitle()
                .setNegButtonHidden(true)
                .setMessage(errorMsg)
                .setPosButton(
                    BaseApplication.getInstance().getString(R.string.chat_i_know_l)
                ) {
                }
                .show()
        }
    }


    @JvmStatic
    @DrawableRes
    fun errorIcon(): Int {
        return R.drawable.error
    }


    @JvmStatic
    fun getCachedTeam(teamId: String?): Team? {
        // Reads only the UIKit cache, so a team that is not loaded yet gives null.
        // MsgHelper.isFenvanorGroup and handleSendError treat that null as no team.
        return NimUIKit.getTeamProvider().getTeamByIdFromCache(teamId)
    }


    @JvmStatic
    fun getRecentContactText(context: Context?, recent: RecentContact?): String? {
        val text: String?
        if (recent == null) {
            return null
        }
        // Notification messages with a NotificationAttachment return the built notification text;
        // any other notification attachment falls through to the checks below.
        if (recent.msgType == MsgTypeEnum.notification) {
            when (val attach = recent.attachment) {
                is NotificationAttachment -> {
                    return NotificationTextBuilder.buildNotificationText(
                        recent.contactId,
                        recent.fromAccount,
                        attach
                    ).toString()
                }
            }
        }

        // Only messages from someone else get a preview, shaped as "nick: summary", where
        // summaryOf's text wins over the raw content. Own messages and messages with no sender
        // give null.
        if (recent.fromAccount != null
            && recent.fromAccount != NimAppHolder.getAccount()
            && recent.attachment !is NotificationAttachment
        ) {
            val nickName =
                NickNameHelper.getTeamMemberDisplayNameYou(recent.contactId, recent.fromAccount, true)

            text = "$nickName: " + (RecentContactManager.summaryOf(recent.msgType, recent.attachment) ?: recent.content)
            if (AitHelper.hasAitMark(recent)) {
                // An @ mark shows the mention text only while the contact still has unread
                // messages and the @ message is cached. Otherwise the stale mark is cleared and
                // the plain preview is returned.
                if (recent.unreadCount != 0 && AitHelper.getCachedMessage(recent.contactId) != null) {
                    val msg = AitHelper.getCachedMessage(recent.contactId)
                    LogUtils.verbose("hasAitExtension true========>")
                    return AitHelper.buildAitText(
                        context,
                        text,
                        AitHelper.isAitAllMessage(msg)
                    )
                } else {
                    LogUtils.verbose("clearRecentContactAited true========>")
                    AitHelper.clearAitMark(recent, false)
                    return text
                }
            }
            return text
        } else {
            return null
        }
    }

    private fun parseMsgRespState(message: IMMessage): MsgRespState? {
        val callbackExt = message.callbackExtension
        var bean: MsgRespState? = null
        // Only a string that starts with { and ends with } is parsed. For example,
        // {"status":"s","code":20097,"msg":"m"} yields MsgRespState("s", 20097, "m"). With no code
        // the code becomes 200, and with no string status the result is null.
        if (callbackExt != null && callbackExt.startsWith("{") && callbackExt.endsWith("}")) {
            val jsonObject = JSON.parseObject(callbackExt)
            val callMsg = jsonObject.get("msg") as? String
            val callCode = jsonObject.get("code") as? Int
            val callStatus = jsonObject.get("status") as? String
            LogUtils.verbose("callMsg=$callMsg; callCode=$callCode; callStatus=$callStatus")
            if (callStatus != null) {
                bean = MsgRespState(callStatus, callCode ?: 200, callMsg)
            }
        }
        return bean
    }

    private fun fillSignParams(message: IMMessage, localExt: MutableMap<String, Any>) {
        val body: String?
        when (message.msgType) {
            MsgTypeEnum.video -> {
                val attachment = message.attachment as? VideoAttachment
                body = attachment?.size.toString()
            }

            MsgTypeEnum.audio -> {
                val attachment = message.attachment as? AudioAttachment
                body = attachment?.size.toString()
            }

            MsgTypeEnum.image -> {
                val attachment = message.attachment as? ImageAttachment
                body = attachment?.size.toString()
            }

            else -> body = message.content
        }
        // code is the current time OR'd with a constant, and uc is the absolute value of code XOR
        // a mask. code is stored in localExt, and uc goes into the MD5 of the sender, the body and
        // uc concatenated.
        val code = System.currentTimeMillis() or 0x15
        val uc = Math.abs(code xor 0x7fffffffL)
        localExt[""] = code
        val sign = EncryptUtils.md5(message.fromAccount + "" + body + "" + uc + "")
        localExt["sign"] = sign
    }

    /**
     * read the ext value from the team's server extension
     *
     */

    @JvmStatic
    fun getTeamExtValue(data: Team?): String? {
        if (data != null) {
            val ext: String? = data.extServer
            // Only a braced JSON server extension is parsed, and a value comes back only when the
            // extension holds the key looked up. A null team or any other extension gives null.
            if (ext?.startsWith("{") == true && ext.endsWith("}")) {
                val jsonObject = JSON.parseObject(ext)
                if (jsonObject.containsKey("")) return jsonObject.getString("")
            }

        }
        return null
    }

    /**
     * 查询群资料
     *
     * @param teamId
     */
    @JvmStatic
    fun fetchTeam(teamId: String): LiveData<Team?> {
        // The LiveData gets a value only when the fetch succeeds; on failure observers never hear
        // back, and the code is ignored.
        val data = SingleLiveData<Team?>()
        NimUIKit.getTeamProvider().fetchTeamById(teamId) { success, result, code ->
            if (success) {
                LogUtils.verbose("getTeamById==" + result.extension + "; server ext =" + result.extServer)
                data.setValue(result)
            }
        }
        return data
    }


    /**
     * fetch user info
     * @param userId id of user to fetch
     */

    @JvmStatic
    fun fetchUserInfo(userId: String): LiveData<NimUserInfo?> {
        val resultData = SingleLiveData<NimUserInfo?>()
        // Set only on success, and to null when the provider's info is not a NimUserInfo; a failed
        // lookup never posts.
        NimUIKit.getUserInfoProvider().getUserInfoAsync(userId) { success, info, code ->
            if (success) resultData.value = info as? NimUserInfo
        }
        return resultData
    }


    @JvmStatic
    fun fetchTeamMember(
        teamId: String,
        account: String?
    ): LiveData<TeamMember?> {
        val resultData = SingleLiveData<TeamMember?>();
        // Posts only when the fetch succeeds with a non-null member, so observers must not wait
        // for a null to learn of failure.
        NimUIKit.getTeamProvider().fetchTeamMember(
            teamId,
            account
        ) { success, member, code ->
            if (success && member != null) resultData.value =
                member
        }
        return resultData
    }
}
