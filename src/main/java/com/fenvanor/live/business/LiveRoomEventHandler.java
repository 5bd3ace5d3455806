/*
 * Gives every LiveRoomCallback event a ready body, so a subclass can override just the events it
 * cares about. Most methods are empty and drop the event. The overriding methods instead pass the
 * call, with this as the receiver, to the static helpers in LiveRoomCallback.DefaultImpls, which
 * carry the interface's default bodies, so those events still get the default behaviour. The class
 * keeps no fields, so no call depends on an earlier one.
 */
package com.fenvanor.live.business;

import com.fenvanor.common.bean.DeviceStatus;
import com.fenvanor.common.bean.GiftBean;
import com.fenvanor.common.bean.LiveDataResp;
import com.fenvanor.common.bean.LiveLinkMicBean;
import com.fenvanor.common.bean.LivePkMessageData;
import com.fenvanor.common.bean.LivePkToastBean;
import com.fenvanor.common.bean.LiveRoomMsg;
import com.fenvanor.common.bean.LiveRoomSeat;
import com.fenvanor.common.bean.LiveRoomTimelyMsg;
import com.fenvanor.common.bean.LiveUserinfoBean;
import com.fenvanor.common.bean.MicUserBean;
import com.fenvanor.common.bean.chat.bean.ChatRoomMsgInfo;
import com.fenvanor.gifts.bean.GiftData;
import com.fenvanor.gifts.bean.LiveGiftListBean;
import com.fenvanor.live.bean.PkStatusBean;
import com.fenvanor.zego.data.LocalStreamState;
import com.fenvanor.zego.data.RemoteStreamState;
import com.fenvanor.zego.data.ZegoStreamData;

import java.util.List;

/**
 * LiveRoomCallback 的默认实现：每个回调都转发到接口的默认实现
 */
public class LiveRoomEventHandler implements LiveRoomCallback {

    /**
     * Empty: the event is dropped unless a subclass overrides this method.
     */
    public void onSeatSwapped(String roomId, String userId) {
    }

    public void onPkInviteToast(LivePkToastBean toast) {
    }

    public void onSeatUpdated(String roomId, LiveRoomSeat seat, boolean open) {
    }

    public void onLiveDataLoaded(LiveDataResp resp) {
    }

    public void onPkInviteReplied(String roomId, String userId, boolean accepted) {
    }

    public void onRemoteMicStatusChanged(String roomId, String streamId, DeviceStatus status) {
    }

    public void onUserInfoLoaded(LiveUserinfoBean userInfo) {
    }

    public void onGiftListUpdated(List<? extends LiveGiftListBean> gifts, String roomId, Integer type, Boolean refresh) {
    }

    public void onRoomUserCountChanged(String roomId, int count) {
    }

    public void onRemoteVideoSizeChanged(String streamId, int width, int height) {
    }

    public void onCameraStatusChanged(String roomId, boolean open) {
    }

    public void onAnnouncementChanged(String announcement) {
    }

    public void onMicApplyListUpdated(String roomId, List<? extends MicUserBean> users, int count) {
    }

    public void onRoomReconnected() {
    }

    public void onPkRandomRejected(LivePkMessageData data) {
    }

    public void onPkInvitationReceived(LivePkMessageData data) {
    }

    public void onStreamsRemoved(String roomId, List<ZegoStreamData> streams) {
    }

    public void onPkStateChanged(String roomId, boolean active) {
    }

    public void onLinkMicInvited(LiveLinkMicBean bean) {
    }

    @Override
    public void onPkStatusChanged(PkStatusBean status) {
        // Passing this lets the static DefaultImpls helper act on this instance as the interface's
        // default body would; a subclass that overrides this without calling super skips that
        // default.
        LiveRoomCallback.DefaultImpls.onPkStatusChanged(this, status);
    }

    public void onSeatMicChanged(String userId, boolean open, int position) {
    }

    public void onRoomMessageReceived(LiveRoomMsg msg) {
    }

    public void onMicUsersUpdated(String roomId, List<? extends MicUserBean> users, int count) {
    }

    public void onLinkMicResult(LiveLinkMicBean bean, boolean accepted) {
    }

    public void onPkScoreUpdated(String roomId, String userId, int score) {
    }

    public void onPkInvitationResponded(LivePkMessageData data) {
    }

    public void onPkRefusedToast(LivePkToastBean toast) {
    }

    @Override
    public void onGiftSent(GiftData gift, String receiverId, Integer count) {
        // Forwards to the interface default, passing gift, receiver and count unchanged, including
        // a null Integer count.
        LiveRoomCallback.DefaultImpls.onGiftSent(this, gift, receiverId, count);
    }

    public void onRoomMessageSent(String roomId, LiveRoomMsg msg) {
    }

    @Override
    public void onSeatReleased(String roomId, LiveRoomSeat seat) {
        // Seat release runs the default body, unlike onSeatUpdated and onSeatSwapped, which are
        // empty here.
        LiveRoomCallback.DefaultImpls.onSeatReleased(this, roomId, seat);
    }

    @Override
    public void onUserLeft(String userId) {
        // Leave events forward to the default instead of being ignored, as do onUserEntered and
        // onUserKicked.
        LiveRoomCallback.DefaultImpls.onUserLeft(this, userId);
    }

    /**
     * This is the only callback with a result, and it is false here; override it when this
     * handler's own lifecycle should decide the value.
     */
    public boolean isActive() {
        // Constant false: unless a subclass overrides this, every instance reports inactive
        // whatever events it has received.
        return false;
    }

    public void onLinkMicStatusChanged(boolean isOn) {
    }

    public void onGiftPlayed(GiftBean gift) {
    }

    @Override
    public void onRoomEntered(String roomId) {
        // Entering a room runs the interface default; onRoomClosed and onRoomDisconnected do the
        // same.
        LiveRoomCallback.DefaultImpls.onRoomEntered(this, roomId);
    }

    public void onPkStreamRemoved(String streamId) {
    }

    public void onLiveDataUpdated(LiveDataResp resp) {
    }

    @Override
    public void onUserKicked(String userId) {
        // Overriding this alone replaces the default handling for kicks only.
        LiveRoomCallback.DefaultImpls.onUserKicked(this, userId);
    }

    public void onStreamsAdded(String roomId, List<ZegoStreamData> streams) {
    }

    public void onLinkMicCancelled(String userId) {
    }

    @Override
    public void onPkEnded(String roomId) {
        // PK end runs the default body, while onPkStateChanged and most other PK events are empty
        // here.
        LiveRoomCallback.DefaultImpls.onPkEnded(this, roomId);
    }

    public void onLiveEnded(String roomId) {
    }

    public void onRoomStateChanged(String roomId, int state) {
    }

    public void onLinkMicCountChanged(String roomId, int count) {
    }

    public void onLinkMicApplied(LiveLinkMicBean bean) {
    }

    public void onTimelyMessageReceived(LiveRoomTimelyMsg msg) {
    }

    public void onChatRoomMessage(ChatRoomMsgInfo info) {
    }

    @Override
    public void onRemoteStreamStateChanged(String streamId, RemoteStreamState state) {
        // Remote stream state forwards to the default; onStreamsAdded and onStreamsRemoved stay
        // empty.
        LiveRoomCallback.DefaultImpls.onRemoteStreamStateChanged(this, streamId, state);
    }

    public void onGiftListLoaded(String roomId, List<? extends LiveGiftListBean> gifts, Integer type, Boolean refresh) {
    }

    public void onRemoteTextUpdate(String text) {
    }

    @Override
    public void onUserEntered(String userId) {
        // Passes the entering user id unchanged to the default body.
        LiveRoomCallback.DefaultImpls.onUserEntered(this, userId);
    }

    public void onPkCancelledToast(LivePkToastBean toast) {
    }

    @Override
    public void onPublisherQualityUpdate(String streamId, int quality) {
        // Quality values pass straight through; this class reads none of them.
        LiveRoomCallback.DefaultImpls.onPublisherQualityUpdate(this, streamId, quality);
    }

    public void onVideoSizeChanged(int width, int height) {
    }

    @Override
    public void onLocalStreamStateChanged(String streamId, LocalStreamState state) {
        // Local stream state goes to the default body, matching the remote-state handler above.
        LiveRoomCallback.DefaultImpls.onLocalStreamStateChanged(this, streamId, state);
    }

    @Override
    public void onRoomClosed(String roomId) {
        // Room closure is forwarded to the default, whereas onLiveEnded is empty.
        LiveRoomCallback.DefaultImpls.onRoomClosed(this, roomId);
    }

    public void onLinkMicPositionChanged(int position, LiveLinkMicBean bean) {
    }

    public void onLiveStateChanged(String roomId, boolean isOwner) {
    }

    public void onUserMuteChanged(String userId, boolean muted) {
    }

    public void onRemoteCameraStatusChanged(String roomId, String streamId, DeviceStatus status) {
    }

    @Override
    public void onRoomDisconnected(String roomId) {
        // Forwards to the default, while its counterpart onRoomReconnected has an empty body.
        LiveRoomCallback.DefaultImpls.onRoomDisconnected(this, roomId);
    }

    public void onPkMatchFailed(LivePkMessageData data) {
    }

    public void onPkInvitationCancelled(LivePkMessageData data) {
    }

    public void onGiftReceived(String senderId, GiftData gift, Integer count) {
    }

    @Override
    public void onSeatAssigned(String roomId, LiveRoomSeat seat) {
        // Forwards to the default body, as onSeatReleased does.
        LiveRoomCallback.DefaultImpls.onSeatAssigned(this, roomId, seat);
    }

    public void onRoomTitleChanged(String title) {
    }
}
