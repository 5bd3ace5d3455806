/*
 * Lifecycle-bound call event listener that hands every CallEventListener callback to the
 * interface's DefaultImpls. It adds behaviour in only two places. On call start it records, once,
 * that a call was active according to CallManager. On release it removes itself from CallManager's
 * listeners after the base lifecycle release.
 */
package com.fenvanor.call.fragment.panel;

import com.fenvanor.call.business.CallEventListener;
import com.fenvanor.call.business.CallManager;
import com.fenvanor.common.bean.chat.bean.CallData;
import com.fenvanor.common.bean.chat.bean.ChatRoomMsgInfo;
import com.fenvanor.common.lifecycle.LifecycleImpl;
import com.fenvanor.zego.data.ZegoStreamData;

import java.util.List;

/**
 * 贴纸面板。
 */
public final class StickerPanel extends LifecycleImpl implements CallEventListener {

    /**
     * Starts false and, within this class, only ever changes to true; nothing here resets it.
     */
    private boolean stickerShown;

    @Override
    public void onCallStarted(long time) {
        CallEventListener.DefaultImpls.onCallStarted(this, time);
        // Runs after the default handling, so the flag depends on CallManager's calling state at
        // the moment the start event arrives.
        this.markStickerShown();
    }

    private void markStickerShown() {
        // If no call is active at that moment, the flag stays false and no later event here checks
        // again.
        if (CallManager.getInstance().isCalling() && !this.stickerShown) {
            this.stickerShown = true;
        }
    }

    @Override
    public void onChatRoomMsg(ChatRoomMsgInfo info) {
        CallEventListener.DefaultImpls.onChatRoomMsg(this, info);
    }

    @Override
    public void onLocalMicChanged(boolean enabled) {
        CallEventListener.DefaultImpls.onLocalMicChanged(this, enabled);
    }

    @Override
    public void onStreamsAdded(String roomId, List<ZegoStreamData> streams) {
        CallEventListener.DefaultImpls.onStreamsAdded(this, roomId, streams);
    }

    @Override
    public void onCallConnected() {
        CallEventListener.DefaultImpls.onCallConnected(this);
    }

    @Override
    public void onCallCancelled() {
        CallEventListener.DefaultImpls.onCallCancelled(this);
    }

    @Override
    public void release() {
        super.release();
        // Unregisters after super.release so CallManager stops delivering events to this released
        // panel.
        CallManager.getInstance().removeListener(this);
    }

    @Override
    public void onCallTimeout() {
        CallEventListener.DefaultImpls.onCallTimeout(this);
    }

    @Override
    public void onRoomStateChanged(String roomId, int state, int errorCode) {
        CallEventListener.DefaultImpls.onRoomStateChanged(this, roomId, state, errorCode);
    }

    @Override
    public void onRemoteUserJoined() {
        CallEventListener.DefaultImpls.onRemoteUserJoined(this);
    }

    @Override
    public void onRemoteUserLeft() {
        CallEventListener.DefaultImpls.onRemoteUserLeft(this);
    }

    @Override
    public void onLocalCameraChanged(boolean enabled) {
        CallEventListener.DefaultImpls.onLocalCameraChanged(this, enabled);
    }

    @Override
    public void onCallDurationChanged(long duration) {
        CallEventListener.DefaultImpls.onCallDurationChanged(this, duration);
    }

    @Override
    public void onCallHangUp() {
        CallEventListener.DefaultImpls.onCallHangUp(this);
    }

    @Override
    public void onCallStateChanged(boolean active, int state, long userId, CallData data) {
        CallEventListener.DefaultImpls.onCallStateChanged(this, active, state, userId, data);
    }

    @Override
    public void onStreamsRemoved(String roomId, List<ZegoStreamData> streams) {
        CallEventListener.DefaultImpls.onStreamsRemoved(this, roomId, streams);
    }

    protected StickerPanel() {
        // Passes null to LifecycleImpl; the class has no other constructor.
        super(null);
    }
}
