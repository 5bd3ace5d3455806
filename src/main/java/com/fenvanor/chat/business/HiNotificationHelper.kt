/*
 * Listens for NIM messages whose content is JSON and reacts to two type codes. Type 1200 with msg
 * and avatar loads the avatar as a circular bitmap through Glide and then posts a custom
 * notification with a hello button. Type 3200 with channelName and avatar opens a LikeLiveOpenPop
 * on the top AppActivity. The MsgHelper isChatVisible flag is set when that popup opens and reset
 * by PopDismissListener, so only one popup is shown at a time. setListening attaches or detaches
 * this singleton from the NIM service.
 */
package com.fenvanor.chat.business

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StyleSpan
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.http.RequestTags
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.fenvanor.base.application.BaseApplication
import com.fenvanor.chat.R
import com.fenvanor.chat.session.help.MsgHelper
import com.fenvanor.common.ActivityStackManager
import com.fenvanor.common.base.AppActivity
import com.fenvanor.common.bean.NimMessage
import com.fenvanor.common.message.NimMessageListener
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.view.LikeLiveOpenPop
import com.fenvanor.nim.push.AppNotificationBroadcast
import com.fenvanor.nim.push.FenvanorPushActivity
import com.fenvanor.ui.util.DensityUtils
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

class HiNotificationHelper private constructor() :NimMessageListener {
    companion object {
        /**
         * Single eager instance; the constructor is private, so getInstance is the only way to
         * reach it.
         */
        private val instance = HiNotificationHelper()

        fun getInstance(): HiNotificationHelper {
            return instance
        }
    }

    private fun loadAvatarAndNotify(msg: String, avatar: String?, pushTitle: String?, fromAccount: String?) {
        val context = BaseApplication.getInstance()
        val dimen = context.resources.getDimensionPixelSize(R.dimen.dp_36)
        // Requests a bitmap of dp_36 on each side; submit starts the load and the listener decides
        // whether a notification is posted.
        Glide.with(context).asBitmap()
            .placeholder(R.drawable.error)
            .load(avatar).circleCrop()
            .listener(object : RequestListener<Bitmap> {
                override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    // A notification is posted only when a bitmap arrives, and a failed load posts
                    // nothing; returning false leaves Glide's normal delivery to the target in
                    // place.
                    if (resource != null) {
                        showHiNotification(context, resource, msg, pushTitle, fromAccount)
                    }
                    clearLater(context, target)
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                    clearLater(context, target)
                    return false
                }

            })
            .submit(dimen, dimen)
    }

    /**
     * Releases the Glide request for the target through RequestTags.post; a null target leaves
     * nothing to clear.
     */
    private fun clearLater(context: Context, target: Target<Bitmap>?) {
        if (target != null) {
            RequestTags.post { Glide.with(context).clear(target) }
        }
    }

    private fun showHiNotification(context: Context, bitmap: Bitmap, content: String, name: String?, userId: String?) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val id = "fenvanor_notification_message_id"
        // From Android O a notification channel is required, so it is created with this id before
        // posting; creating it again with the same id on later calls is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(id, "Notification message", NotificationManager.IMPORTANCE_DEFAULT)
            // 配置通知渠道的属性
            channel.description = "Notification message"
            channel.enableLights(true)
            channel.lightColor = Color.RED
            channel.vibrationPattern = longArrayOf(0, 1000, 500, 1000)
            channel.enableVibration(true)
            manager.createNotificationChannel(channel)
        }
        // The same RemoteViews layout serves as both collapsed and expanded content, showing the
        // message, sender name, avatar and a hello icon.
        val layout = RemoteViews(context.packageName, R.layout.chat_custom_notification_view_layout)
        layout.apply {
            setTextViewText(R.id.chat_custom_notification_content_tv, content)
            setTextViewText(R.id.chat_custom_notification_name_tv, name)
            setImageViewBitmap(R.id.chat_custom_notification_avatar_iv, bitmap)
            setImageViewResource(R.id.chat_custom_notification_hello_iv, R.drawable.chat_icon_notification_hi)
        }
        // Tapping the hello icon sends a broadcast to AppNotificationBroadcast carrying the sender
        // id and the notification id -200 used below in notify.
        val intent = Intent(context, AppNotificationBroadcast::class.java)
        intent.action = "${context.packageName}.notify.hi"
        intent.putExtra("to_user_id", userId)
        intent.putExtra("notify_id", -200)
        // FLAG_IMMUTABLE is only added from Android M on; request code 0 with FLAG_UPDATE_CURRENT
        // means a later notification replaces the extras of the pending broadcast.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getBroadcast(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        } else {
            PendingIntent.getBroadcast(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT,
            )
        }
        layout.setOnClickPendingIntent(R.id.chat_custom_notification_hello_iv, pendingIntent)
        val notify = NotificationCompat.Builder(context, id)
        // Falls back to the app name when pushTitle was absent.
        val titleStr = name ?: context.getString(R.string.app_name)
        val ss = SpannableString(titleStr)
        val style = StyleSpan(Typeface.BOLD)
        val end = titleStr.length
        ss.setSpan(style, 0, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        notify.setCustomBigContentView(layout)
        notify.setCustomContentView(layout)
        notify.setAutoCancel(true)
        notify.setSmallIcon(R.mipmap.ic_launcher)
        // Tapping the notification body opens FenvanorPushActivity with a bundle naming the sender
        // as a P2P session.
        val fenvanorPushIntent = Intent(context, FenvanorPushActivity::class.java)
        val extraBundle = Bundle()
        extraBundle.putString("sessionID", userId)
        extraBundle.putString("sessionType", SessionTypeEnum.P2P.value.toString())
        fenvanorPushIntent.putExtra("com.fenvanor.msg.EXTRA.PUSH_CONTENT", extraBundle)
        fenvanorPushIntent.addFlags(0x30000004)
        // 点击通知选项跳转
        val contentIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 1 with FLAG_UPDATE_CURRENT makes each new notification overwrite the
            // extras of the previous activity intent.
            PendingIntent.getActivity(context, 0x1, fenvanorPushIntent,  PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(context, 0x1, fenvanorPushIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        notify.setContentIntent(contentIntent)
        // The fixed id -200 means each new hi notification replaces the previous one instead of
        // stacking.
        manager.notify(-200, notify.build())
    }

    /**
     * Content that is not JSON or lacks a type is ignored, as are type codes other than 1200 and
     * 3200.
     */
    override fun onMessage(nimMsg: NimMessage) {
        nimMsg.content?.let {
            if (DensityUtils.isJson(it)) {
                val json = JSON.parseObject(it)
                if (json.containsKey("type")) {
                    when (json.getIntValue("type")) {
                        // Both msg and avatar must be present; pushTitle may be null and then the
                        // app name becomes the title.
                        1200 -> {
                            if (json.containsKey("msg")) {
                                val msg = json.getString("msg")
                                if (msg != null) {
                                    val avatar = json.getString("avatar")
                                    if (avatar != null) {
                                        loadAvatarAndNotify(msg, avatar, json.getString("pushTitle"), nimMsg.fromAccount)
                                    }
                                }
                            }
                        }

                        // Requires channelName and avatar; msg is passed as is and may be null.
                        3200 -> {
                            if (json.containsKey("channelName")) {
                                val channel = json.getString("channelName")
                                if (channel != null) {
                                    val avatar = json.getString("avatar")
                                    if (avatar != null) {
                                        val activity = ActivityStackManager.getInstance()!!.getTopFragmentActivity()
                                        // The popup needs a live AppActivity on top of the stack;
                                        // otherwise the event is dropped.
                                        if (activity != null && !activity.isFinishing && activity is AppActivity) {
                                            // isChatVisible acts as a guard: while a popup is
                                            // open, further 3200 events are dropped until
                                            // PopDismissListener clears it.
                                            if (!MsgHelper.instance.isChatVisible) {
                                                MsgHelper.instance.isChatVisible = true
                                                val pop = LikeLiveOpenPop(
                                                    activity,
                                                    json.getString("msg"),
                                                    channel,
                                                    avatar,
                                                )
                                                pop.setDismissListener(PopDismissListener(pop))
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        else -> {

                        }
                    }
                }
            }
        }
    }

    /**
     * true registers this helper as the NIM message listener, false removes it.
     */
    fun setListening(listening: Boolean) {
        AppRouter.getNimService().setMessageListener(this, listening)
    }
}
