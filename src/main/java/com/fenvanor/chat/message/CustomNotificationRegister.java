/*
 * Receives custom notifications as an SDK observer, copies their fields into a NimMessage and
 * hands that message to each listener registered through setObserver. The listener list is created
 * on first registration, so onEvent does nothing until a listener is added.
 */
package com.fenvanor.chat.message;

import com.fenvanor.common.bean.NimMessage;
import com.fenvanor.common.message.NimMessageListener;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards incoming custom notifications to registered listeners as {@link NimMessage}s.
 */
public class CustomNotificationRegister implements Observer<CustomNotification> {

    private static CustomNotificationRegister instance;

    private CustomNotificationRegister() {
    }

    public static CustomNotificationRegister getInstance() {
        // Created on first call; later calls return the same instance.
        if (instance == null) {
            instance = new CustomNotificationRegister();
        }
        return instance;
    }

    /**
     * Null until the first registration; holds each listener at most once.
     */
    private List<NimMessageListener> mObservers;

    @Override
    public void onEvent(CustomNotification customNotification) {

        if (mObservers != null && mObservers.size() > 0) {

            // Loops over a copy, so a listener that registers or unregisters inside onMessage does
            // not change the list being iterated.
            List<NimMessageListener> listeners = new ArrayList<>(mObservers);
            // All listeners receive this same message object.
            NimMessage message = new NimMessage();
            message.fromAccount = customNotification.getFromAccount();
            message.sessionId = customNotification.getSessionId();
            message.payload = customNotification.getPushPayload();
            message.sessionTypeVal = customNotification.getSessionType().getValue();
            message.content = customNotification.getContent();

            for (NimMessageListener listener : listeners) {
                listener.onMessage(message);
            }
        }
    }

    public void setObserver(NimMessageListener listener, boolean register) {
        if (register) {
            if (mObservers == null) {
                mObservers = new ArrayList<>(5);
            }
            // A repeated registration is ignored, so the listener still gets each message once.
            if (!mObservers.contains(listener)) {
                mObservers.add(listener);
            }
        } else if (mObservers != null) {
            // Removing a listener that was never registered leaves the list unchanged.
            mObservers.remove(listener);
        }
    }

}
