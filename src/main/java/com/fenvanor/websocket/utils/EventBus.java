/*
 * Process-wide singleton that maps each EventID to a list of listeners. post copies the matching
 * list while holding the lock, then queues each listener's onEvent on the main-thread Handler.
 * Listeners therefore run later, on the main looper, after post has returned.
 */
package com.fenvanor.websocket.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * 事件分发，回调在主线程执行
 */
public class EventBus {
    private static EventBus instance = null;
    private final MultiValueMap<EventID, EventListener> listeners = new MultiValueMap<>();
    /**
     * Public, static and lazily created in post without synchronization.
     */
    public static  Handler mainHandler;
    private EventBus() {
    }

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    /**
     * 注册一个事件监听器
     *
     * @param listener   事件监听器
     * @param eventTypes 监听感兴趣的事件，可以有多个
     */
    public synchronized void register(EventListener listener, EventID... eventTypes) {
        // A null listener or a null array is ignored without error.
        if (null == listener || null == eventTypes) return;
        for (EventID eventType : eventTypes) {
            // Registering the same listener for the same event again has no effect, because
            // MultiValueMap.put skips duplicates.
            listeners.put(eventType, listener);
        }
    }

    /**
     * 对外抛送一个事件消息
     *
     * @param eventType 消息事件ID
     * @param data             消息携带的信息
     */
    public void post(EventID eventType, String data) {
        EventListener[] listenersCopy;
        int count;
        // The copy is taken under the lock so listeners can register or unregister while events
        // are being delivered. The lock is not held during dispatch.
        synchronized (this) {
            ArrayList<EventListener> eListeners = listeners.get(eventType);
            // Posting an event with no list does nothing. A list emptied by unregister gives count
            // 0, which also does nothing.
            if (null == eListeners) return;
            count = eListeners.size();
            listenersCopy = new EventListener[count];
            eListeners.toArray(listenersCopy);
        }
        for (int i = 0; i < count; ++i) {
            EventListener listener = listenersCopy[i];
            if (null != listener) {
                try {
                    if(mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
                    // Only queues the call. An exception thrown inside onEvent happens later on
                    // the main thread, so this catch does not handle it.
                    mainHandler.post(() -> listener.onEvent(eventType, data));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 清空所有的监听器
     */
    public synchronized void clear() {
        listeners.clear();
    }

    /**
     * 删除一个指定的监听器
     */
    public synchronized void unregister(EventListener listener) {
        if (null == listener) return;
        // Removes the listener from every event's list. Lists left empty stay in the map.
        listeners.removeValue(listener);
    }
}
