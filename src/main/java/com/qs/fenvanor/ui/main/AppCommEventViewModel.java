/*
 * Triggers a single delayed home-config request once the socket is connected. If it already is,
 * the constructor schedules the request; otherwise the view model subscribes to SOCKET_CONNECTED
 * on the websocket EventBus and requests on that event. The request's success or failure ends the
 * subscription, and onCleared sets destroyed so a still-pending delayed run exits without
 * requesting.
 */
package com.qs.fenvanor.ui.main;

import androidx.lifecycle.ViewModel;

import app.http.core.listener.HttpCallback;

import com.fenvanor.base.thread.AppExecutors;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.http.lifecycle.ApplicationLifecycle;
import com.fenvanor.websocket.SocketManager;
import com.fenvanor.websocket.utils.EventBus;
import com.fenvanor.websocket.utils.EventID;
import com.fenvanor.websocket.utils.EventListener;

@Deprecated
public class AppCommEventViewModel extends ViewModel  implements EventListener {

    private boolean destroyed;
    private boolean socketListening;
    /**
     * Set on the first fetchUserSignIn call and never cleared, so each instance requests at most
     * once even if SOCKET_CONNECTED arrives again.
     */
    private boolean fetching;

    public AppCommEventViewModel() {
        if (SocketManager.getInstance().isConnected()) {
            fetchUserSignIn();
        }else {
            setSocketListening(true);
        }
    }

    private void fetchUserSignIn() {
        if (fetching) return;
        fetching = true;
        LogUtils.verbose("fetchUserSignIn---");
        // The request starts 2000 ms later on the main thread, and only if onCleared has not run
        // by then.
        AppExecutors.getInstance().postMainDelayed(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                com.fenvanor.home.http.HomeHttp.loadHomeConfig(new ApplicationLifecycle(), new HttpCallback<HttpData<Object>>() {
                    @Override
                    public void onSucceed(HttpData<Object> result) {
                        LogUtils.verbose("getUserSignIn onSucceed result="+result);
                        setSocketListening(false);
                    }

                    @Override
                    public void onFail(final int code, final String msg) {
                        HttpCallback.super.onFail(code, msg);
                        setSocketListening(false);
                        LogUtils.verbose("getUserSignIn onFail="+code+": msg="+msg);
                    }

                });
            }
        },2000);    }


    /**
     * Returns early when the state is unchanged, so registering or unregistering happens only on a
     * real switch.
     */
    private void setSocketListening(boolean listening) {
        if (socketListening == listening) {
            return;
        }
        socketListening = listening;
        if (listening) {
            EventBus.getInstance().register(this, EventID.SOCKET_CONNECTED);
        } else {
            EventBus.getInstance().unregister(this);
        }
    }

    @Override
    public void onEvent(EventID eventID, String s) {
        if (eventID == EventID.SOCKET_CONNECTED) {
            fetchUserSignIn();
        }
    }
    @Override
    public void onCleared() {
        destroyed = true;
        setSocketListening(false);
        super.onCleared();
    }

}
