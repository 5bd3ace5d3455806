/*
 * Handles taps on push notifications by using the payload's session id and type to pick where to
 * navigate. Payloads flagged fromApp go straight to the home and chat screens. Any other payload
 * with a session id and type is repackaged as a one-message list and sent in an intent to the
 * configured notification entrance, or to the launcher activity when none is set.
 * cleanMixPushNotifications cancels every notification the app has posted.
 */
package com.fenvanor.nim.push;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.ActivityStackManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.nim.NimAppHolder;
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Map;

/**
 * mPush处理，点击通知栏时回调
 */
public class FenvanorMixPushHandler implements MixPushMessageHandler {

    private ComponentName getEntranceComponent(Context context) {
        // When the status-bar config sets no entrance class, the package's launcher activity
        // component is used.
        Class<?> entranceClass = NimAppHolder.getStatusBarConfig().notificationEntrance;
        return entranceClass == null ?
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent() : new ComponentName(context, entranceClass);
    }

    /**
     * 清空所有推送
     */
    @Override
    public boolean cleanMixPushNotifications(int pushType) {
        // pushType is ignored: all of this app's notifications are cancelled, and true is returned
        // either way.
        NotificationManager notificationManager = (NotificationManager) NimAppHolder.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        return true;
    }

    @Override
    public boolean onNotificationClicked(Context context, Map<String, String> payload) {

        LogUtils.verbose("onNotificationClicked==" + payload + ";=" + this);

        String sessionIdObj = payload.get("sessionID");
        String sessionTypeObj = payload.get("sessionType");
        String fromAppObj = payload.get("fromApp");
        String isAitMsgObj = payload.get("isAitMsg");
        String aitMsgIdObj = payload.get("aitMsgId");

        // All three keys must be present, and a non-numeric sessionType makes parseInt throw.
        if (fromAppObj != null && sessionIdObj != null && sessionTypeObj != null) {
            SessionTypeEnum sessionTypeEnum = SessionTypeEnum.typeOfValue(Integer.parseInt(sessionTypeObj));

            // Home is opened first only when MainActivity is absent from the stack, so the chat
            // screen sits above it.
            if (!ActivityStackManager.getInstance().hasActivity("MainActivity")) {
                AppRouter.openHome();
            }
            // Session types other than P2P and Team fall through to the intent path below.
            if (sessionTypeEnum == SessionTypeEnum.P2P) {
                AppRouter.openP2PChat(sessionIdObj);
                return true;
            } else if (sessionTypeEnum == SessionTypeEnum.Team) {
                AppRouter.openPrivateChat(sessionIdObj);
                return true;
            }
        }

        // Reached when fromApp is missing or the type is neither P2P nor Team. Without both
        // session keys the click is reported as unhandled.
        if (sessionIdObj != null && sessionTypeObj != null) {
            int sessionType = Integer.parseInt(sessionTypeObj);
            ArrayList<IMMessage> messageList = new ArrayList<>();
            // The empty message carries only the session id and type, with time 0, so the receiver
            // can identify the session.
            messageList.add(MessageBuilder.createEmptyMessage(sessionIdObj, SessionTypeEnum.typeOfValue(sessionType), 0L));
            Intent intent = new Intent();
            intent.setComponent(getEntranceComponent(context));
            // CLEAR_TOP with SINGLE_TOP reuses an existing entrance instance. NEW_TASK is needed
            // because the context passed in may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FenvanorPushActivity reads the same extra key.
            intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messageList);
            context.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }
}
