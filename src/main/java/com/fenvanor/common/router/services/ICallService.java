package com.fenvanor.common.router.services;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.fenvanor.common.bean.RespResult;
import com.fenvanor.common.bean.TriggerScene;
import com.fenvanor.common.callback.BooleanCallback;
import com.fenvanor.common.plugin.PluginLayout;

/**
 * call
 */
public interface ICallService extends IProvider {
    /**
     * Provides a default argument for isIdleState to callers that omit it.
     */
    final class CallServiceDefaults {
        /**
         * Bit 0 of mask marks presence as omitted, and it then defaults to false. A non-null obj
         * is rejected with an exception.
         */
        public static /* synthetic */ boolean isIdleState$default(ICallService iCallService, boolean presence, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: isIdleState");
            }
            if ((mask & 1) != 0) {
                presence = false;
            }
            return iCallService.isIdleState(presence);
        }
    }

    boolean isCalling();

    LiveData<RespResult<Boolean>> sendCallRequest(String targetUid, int callType, TriggerScene triggerScene);

    PluginLayout createCallLayout(FragmentActivity activity);

    void logout();

    void requestCallback(BooleanCallback booleanCallback, boolean isLive);

    void setCallEnabled(boolean enable);

    void startCall(String channelName, TriggerScene triggerScene);

    boolean isIdleState(boolean showMsg);

    boolean isInCall();

    /** The chat screen closed its keyboard (a moment for the call part to offer a call); nothing by default. */
    default void notifyKeyboardHidden(String sessionId, TriggerScene triggerScene) {
    }

    /** The given screen became active (true) or left (false): the call service keeps the screen on / secure while a call runs. */
    void setActivityActive(android.app.Activity activity, boolean active);

}
