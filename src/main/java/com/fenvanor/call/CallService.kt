/*
 * Keeps a call or live session in the foreground with an ongoing notification. Each start command
 * reads the "from_live" extra into fromLive, then builds the notification and posts it through
 * startForeground. fromLive is the only state shared between the two steps. It picks the
 * notification text and the activity that a tap opens. onDestroy removes the notification again.
 * On Android O and above, the notification channel is created or refreshed on every start.
 */
package com.fenvanor.call

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.fenvanor.base.log.LogUtils

class CallService : Service() {
    /**
     * Used as the foreground notification id. startForeground rejects an id of 0, and an app
     * process id is never 0. Every start reuses the same id, so a repeat start replaces the
     * notification instead of adding a second one.
     */
    private val processId = android.os.Process.myPid()
    /**
     * Written only by onStartCommand, before buildNotification reads it. A null start intent
     * leaves the value from the previous start in place.
     */
    private var fromLive = false

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        LogUtils.debug("call", "onCreate====>")
    }

    override fun onDestroy() {
        // Passing true also removes the notification, so it does not outlive the service.
        stopForeground(true)
        super.onDestroy()
    }

    private fun buildNotification(): Notification {
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // create notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second channel, so calling
            // this on every start is harmless. The channel id must match the one given to the
            // builder below.
            val channel = NotificationChannel(
                "call_notification_channel_id",
                getString(com.fenvanor.chat.R.string.chat_calling_service_notification),
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.description =
                getString(com.fenvanor.chat.R.string.chat_calling_service_notification)
            channel.enableLights(false)
            channel.lightColor = Color.RED
            channel.vibrationPattern = longArrayOf(0L, 1000L, 500L, 1000L)
            channel.enableVibration(false)
            notificationManager.createNotificationChannel(channel)
        }
        val notificationText =
            "${if (fromLive) resources.getString(com.fenvanor.chat.R.string.chat_live) else resources.getString(com.fenvanor.chat.R.string.chat_calling)}"


        val notificationBuilder =
            NotificationCompat.Builder(this, "call_notification_channel_id")
        notificationBuilder.setContentTitle("${resources.getText(com.fenvanor.chat.R.string.app_name)}")
        notificationBuilder.setContentText(notificationText)
        notificationBuilder.setWhen(System.currentTimeMillis())
        notificationBuilder.setAutoCancel(false)
        // An ongoing notification cannot be swiped away while the session lasts.
        notificationBuilder.setOngoing(true)
        notificationBuilder.setSmallIcon(com.fenvanor.chat.R.mipmap.ic_launcher)

        val bm = BitmapFactory.decodeResource(resources, com.fenvanor.chat.R.mipmap.ic_launcher)
        notificationBuilder.setLargeIcon(bm)

        val intent: Intent
        // click jump
        if (fromLive) {
            intent = Intent()
            intent.setClassName(this.packageName, "com.fenvanor.live.ui.LiveRoomActivity")
        } else {
            intent = Intent().setClassName(this.packageName, "com.fenvanor.call.CallActivity")
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // On M and above the flag is replaced rather than combined, so only FLAG_IMMUTABLE applies
        // there.
        var pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntentFlag = PendingIntent.FLAG_IMMUTABLE
        }
        // Request code 1 is shared by both targets. Only the intent's content tells them apart.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext, 1, intent, pendingIntentFlag
        )
        notificationBuilder.setContentIntent(pendingIntent)

        return notificationBuilder.build()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            fromLive = it.getBooleanExtra("from_live",false)
        }
        val notification = buildNotification()
        LogUtils.verbose("onStartCommand fromLive=${fromLive}")
        startForeground(processId, notification)
        return super.onStartCommand(intent, flags, startId)
    }
}
