/*
 * Broadcast receiver for one notification action. For an intent whose action is the app package
 * name plus ".notify.hi", it removes the notification and sends a one-to-one heart text message
 * through the NIM SDK to the user named in the extras.
 */
package com.fenvanor.nim.push

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.session.help.MsgHelper
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

class AppNotificationBroadcast : BroadcastReceiver() {

    companion object {
        const val NOTIFY_ID = "notify_id"
        const val TO_USER_ID = "to_user_id"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
             val action = it.action
             if (action == context?.packageName + ".notify.hi") {
                val manager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // The notification id comes from NOTIFY_ID, and a missing extra falls back to 0.
                manager.cancel(it.getIntExtra(NOTIFY_ID, 0))
                val userId = it.getStringExtra(TO_USER_ID)
                LogUtils.v("打招呼------------->$userId")
                val msg = MessageBuilder.createTextMessage(
                    userId, SessionTypeEnum.P2P, "❤"
                )
                MsgHelper.verifyMsgSending(msg)
             }
        }
    }
}
