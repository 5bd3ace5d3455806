/*
 * Converts a notification launch intent into the key/value payload that
 * FenvanorMixPushHandler.onNotificationClicked expects, then hands it over. Three sources are
 * tried in order: a NIM message-list extra, a Bundle extra under the app's push key, and otherwise
 * the data URI's query parameters or the plain extras. The first two set fromApp to "true", so the
 * handler navigates directly. Payloads built from the URI or extras carry fromApp only if the
 * sender included it. For mentions, isAitMsg and aitMsgId are added as well.
 */
package com.fenvanor.nim.push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.nim.mention.AitHelper;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * mix push
 */
public class FenvanorPushActivity extends Activity {

    /**
     * Shows no UI. It turns the launch intent into a payload for FenvanorMixPushHandler and then
     * finishes.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.wtf("mix_push onCreate");
        handleLaunchIntent();
        finish();
    }

    void handleLaunchIntent() {
        Intent intent = getIntent();
        // A null intent returns without calling the handler.
        if (intent == null) {
            return;
        }

        Map<String, String> payload;
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            payload = new HashMap<>(3);
            Serializable serializable = intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            // Removed after reading, so a later pass over the same intent does not find it again.
            intent.removeExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            if (serializable instanceof ArrayList) {
                ArrayList<?> imMessageArray = (ArrayList<?>) serializable;
                if (imMessageArray.size() > 0) {
                    // Only the last message in the list is used. An empty list or a non-IMMessage
                    // element leaves the payload empty, and the handler then returns false.
                    Object messageObj = imMessageArray.get(imMessageArray.size() - 1);
                    if (messageObj instanceof IMMessage) {
                        IMMessage message = (IMMessage) messageObj;
                        // Mention status follows AitHelper.shouldNotifyAit, for example an
                        // announcement or a forced push naming this account.
                        if (AitHelper.shouldNotifyAit(message)) {
                            LogUtils.verbose("当前通知栏消息是@消息类型========>");
                            payload.put("isAitMsg", String.valueOf(true));
                            payload.put("aitMsgId", message.getUuid());
                        }
                        payload.put("sessionID", message.getSessionId());
                        String sessionTypeValue = String.valueOf(message.getSessionType().getValue());
                        payload.put("sessionType", sessionTypeValue);
                        payload.put("fromApp", String.valueOf(true));
                    }
                }
            }
        } else if (intent.hasExtra("com.fenvanor.msg.EXTRA.PUSH_CONTENT")) {
            payload = new HashMap<>(3);
            Bundle extra = intent.getBundleExtra("com.fenvanor.msg.EXTRA.PUSH_CONTENT");
            // A null Bundle leaves the extra in place and the payload empty. A missing sessionType
            // string makes the handler skip both of its routes.
            if (extra != null) {
                intent.removeExtra("com.fenvanor.msg.EXTRA.PUSH_CONTENT");
                payload.put("sessionID", extra.getString("sessionID"));
                String sessionTypeValue = extra.getString("sessionType");
                payload.put("sessionType", sessionTypeValue);
                payload.put("fromApp", String.valueOf(true));
            }
        } else {
            Uri uri = intent.getData();
            Bundle extras = intent.getExtras();
            if (uri != null) {
                Set<String> names = uri.getQueryParameterNames();
                // A capacity of n*4/3+1 keeps n entries under the default 0.75 load factor; for
                // example, 6 names give 24/3+1 = 9.
                payload = new HashMap<>(((names.size() << 2) / 3) + 1);
                for (String name : names) {
                    String value = uri.getQueryParameter(name);
                    // Parameters without a value are skipped.
                    if (value == null) {
                        continue;
                    }
                    payload.put(name, value);
                }
            } else if (extras != null) {
                payload = new HashMap<>(((extras.size() << 2) / 3) + 1);
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);
                    // Every extra is stored as its toString form, so typed values such as an int
                    // session type arrive as text like "1", which parseInt still accepts.
                    payload.put(key, value == null ? null : value.toString());
                }
            } else {
                // With no data and no extras the payload is empty, and the handler rejects it.
                payload = new HashMap<>(0);
            }
        }

        FenvanorMixPushHandler fenvanorMixPushHandler = new FenvanorMixPushHandler();
        fenvanorMixPushHandler.onNotificationClicked(getApplicationContext(), payload);
    }
}
