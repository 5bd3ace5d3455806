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
     * Every override below passes this handler and its arguments unchanged to
     * LiveRoomCallback.DefaultImpls. An instance therefore behaves exactly like the interface
     * defaults, and a subclass overrides only the events it handles.
     */
    @Override
    public void onSeatSwapped(String roomId, String userId) {
        LiveRoomCallback.DefaultImpls.onSeatSwapped(this, roomId, userId);
    }

    @Override
    public void onPkInviteToast(LivePkToastBean toast) {
        LiveRoomCallback.DefaultImpls.onPkInviteToast(this, toast);
    }

    /**
     * The open flag is passed separately from the seat object, so the two can disagree; neither is
     * checked here.
     */
    @Override
    public void onSeatUpdated(String roomId, LiveRoomSeat seat, boolean open) {
        LiveRoomCallback.DefaultImpls.onSeatUpdated(this, roomId, seat, open);
    }

    @Override
    public void onLiveDataLoaded(LiveDataResp resp) {
        LiveRoomCallback.DefaultImpls.onLiveDataLoaded(this, resp);
    }

    @Override
    public void onPkInviteReplied(String roomId, String userId, boolean accepted) {
        LiveRoomCallback.DefaultImpls.onPkInviteReplied(this, roomId, userId, accepted);
    }

    /**
     * The mic and camera status callbacks carry roomId, streamId and a DeviceStatus, in that
     * order; keep that order when forwarding.
     */
    @Override
    public void onRemoteMicStatusChanged(String roomId, String streamId, DeviceStatus status) {
        LiveRoomCallback.DefaultImpls.onRemoteMicStatusChanged(this, roomId, streamId, status);
    }

    @Override
    public void onUserInfoLoaded(LiveUserinfoBean userInfo) {
        LiveRoomCallback.DefaultImpls.onUserInfoLoaded(this, userInfo);
    }

    /**
     * Here gifts come before roomId, but onGiftListLoaded takes roomId first. Keep each call's own
     * order. The boxed type and refresh values are forwarded as they are, null included.
     */
    @Override
    public void onGiftListUpdated(List<? extends LiveGiftListBean> gifts, String roomId, Integer type, Boolean refresh) {
        LiveRoomCallback.DefaultImpls.onGiftListUpdated(this, gifts, roomId, type, refresh);
    }

    /**
     * The count is forwarded without any range check, so zero or a negative value reaches the
     * default unchanged.
     */
    @Override
    public void onRoomUserCountChanged(String roomId, int count) {
        LiveRoomCallback.DefaultImpls.onRoomUserCountChanged(this, roomId, count);
    }

    /**
     * This carries a streamId, but onVideoSizeChanged does not. Width and height pass through
     * unchecked, including zero.
     */
    @Override
    public void onRemoteVideoSizeChanged(String streamId, int width, int height) {
        LiveRoomCallback.DefaultImpls.onRemoteVideoSizeChanged(this, streamId, width, height);
    }

    @Override
    public void onCameraStatusChanged(String roomId, boolean open) {
        LiveRoomCallback.DefaultImpls.onCameraStatusChanged(this, roomId, open);
    }

    @Override
    public void onAnnouncementChanged(String announcement) {
        LiveRoomCallback.DefaultImpls.onAnnouncementChanged(this, announcement);
    }

    /**
     * This has the same shape as onMicUsersUpdated. The count is its own argument and is not
     * derived from the list size here.
     */
    @Override
    public void onMicApplyListUpdated(String roomId, List<? extends MicUserBean> users, int count) {
        LiveRoomCallback.DefaultImpls.onMicApplyListUpdated(this, roomId, users, count);
    }

    @Override
    public void onRoomReconnected() {
        LiveRoomCallback.DefaultImpls.onRoomReconnected(this);
    }

    @Override
    public void onPkRandomRejected(LivePkMessageData data) {
        LiveRoomCallback.DefaultImpls.onPkRandomRejected(this, data);
    }

    @Override
    public void onPkInvitationReceived(LivePkMessageData data) {
        LiveRoomCallback.DefaultImpls.onPkInvitationReceived(this, data);
    }

    /**
     * Added and removed streams arrive as whole lists for one room. An empty list is forwarded
     * like any other.
     */
    @Override
    public void onStreamsRemoved(String roomId, List<ZegoStreamData> streams) {
        LiveRoomCallback.DefaultImpls.onStreamsRemoved(this, roomId, streams);
    }

    @Override
    public void onPkStateChanged(String roomId, boolean active) {
        LiveRoomCallback.DefaultImpls.onPkStateChanged(this, roomId, active);
    }

    @Override
    public void onLinkMicInvited(LiveLinkMicBean bean) {
        LiveRoomCallback.DefaultImpls.onLinkMicInvited(this, bean);
    }

    @Override
    public void onPkStatusChanged(PkStatusBean status) {
        LiveRoomCallback.DefaultImpls.onPkStatusChanged(this, status);
    }

    /**
     * Position comes last here, but onLinkMicPositionChanged takes it first.
     */
    @Override
    public void onSeatMicChanged(String userId, boolean open, int position) {
        LiveRoomCallback.DefaultImpls.onSeatMicChanged(this, userId, open, position);
    }

    @Override
    public void onRoomMessageReceived(LiveRoomMsg msg) {
        LiveRoomCallback.DefaultImpls.onRoomMessageReceived(this, msg);
    }

    @Override
    public void onMicUsersUpdated(String roomId, List<? extends MicUserBean> users, int count) {
        LiveRoomCallback.DefaultImpls.onMicUsersUpdated(this, roomId, users, count);
    }

    /**
     * The accepted flag travels alongside the bean, not inside it, so both must be forwarded
     * together.
     */
    @Override
    public void onLinkMicResult(LiveLinkMicBean bean, boolean accepted) {
        LiveRoomCallback.DefaultImpls.onLinkMicResult(this, bean, accepted);
    }

    @Override
    public void onPkScoreUpdated(String roomId, String userId, int score) {
        LiveRoomCallback.DefaultImpls.onPkScoreUpdated(this, roomId, userId, score);
    }

    @Override
    public void onPkInvitationResponded(LivePkMessageData data) {
        LiveRoomCallback.DefaultImpls.onPkInvitationResponded(this, data);
    }

    @Override
    public void onPkRefusedToast(LivePkToastBean toast) {
        LiveRoomCallback.DefaultImpls.onPkRefusedToast(this, toast);
    }

    /**
     * The receiver follows the gift here, while onGiftReceived puts the sender first. The boxed
     * count is passed as is, even when null.
     */
    @Override
    public void onGiftSent(GiftData gift, String receiverId, Integer count) {
        LiveRoomCallback.DefaultImpls.onGiftSent(this, gift, receiverId, count);
    }

    @Override
    public void onRoomMessageSent(String roomId, LiveRoomMsg msg) {
        LiveRoomCallback.DefaultImpls.onRoomMessageSent(this, roomId, msg);
    }

    @Override
    public void onSeatReleased(String roomId, LiveRoomSeat seat) {
        LiveRoomCallback.DefaultImpls.onSeatReleased(this, roomId, seat);
    }

    @Override
    public void onUserLeft(String userId) {
        LiveRoomCallback.DefaultImpls.onUserLeft(this, userId);
    }

    /**
     * This is the only callback with a result. Whatever the default returns is returned unchanged;
     * override it when this handler's own lifecycle should decide the value.
     */
    @Override
    public boolean isActive() {
        return LiveRoomCallback.DefaultImpls.isActive(this);
    }

    @Override
    public void onLinkMicStatusChanged(boolean isOn) {
        LiveRoomCallback.DefaultImpls.onLinkMicStatusChanged(this, isOn);
    }

    @Override
    public void onGiftPlayed(GiftBean gift) {
        LiveRoomCallback.DefaultImpls.onGiftPlayed(this, gift);
    }

    @Override
    public void onRoomEntered(String roomId) {
        LiveRoomCallback.DefaultImpls.onRoomEntered(this, roomId);
    }

    @Override
    public void onPkStreamRemoved(String streamId) {
        LiveRoomCallback.DefaultImpls.onPkStreamRemoved(this, streamId);
    }

    @Override
    public void onLiveDataUpdated(LiveDataResp resp) {
        LiveRoomCallback.DefaultImpls.onLiveDataUpdated(this, resp);
    }

    @Override
    public void onUserKicked(String userId) {
        LiveRoomCallback.DefaultImpls.onUserKicked(this, userId);
    }

    @Override
    public void onStreamsAdded(String roomId, List<ZegoStreamData> streams) {
        LiveRoomCallback.DefaultImpls.onStreamsAdded(this, roomId, streams);
    }

    @Override
    public void onLinkMicCancelled(String userId) {
        LiveRoomCallback.DefaultImpls.onLinkMicCancelled(this, userId);
    }

    @Override
    public void onPkEnded(String roomId) {
        LiveRoomCallback.DefaultImpls.onPkEnded(this, roomId);
    }

    @Override
    public void onLiveEnded(String roomId) {
        LiveRoomCallback.DefaultImpls.onLiveEnded(this, roomId);
    }

    /**
     * The state is a raw int whose meaning is set outside this class; no value is filtered.
     */
    @Override
    public void onRoomStateChanged(String roomId, int state) {
        LiveRoomCallback.DefaultImpls.onRoomStateChanged(this, roomId, state);
    }

    @Override
    public void onLinkMicCountChanged(String roomId, int count) {
        LiveRoomCallback.DefaultImpls.onLinkMicCountChanged(this, roomId, count);
    }

    @Override
    public void onLinkMicApplied(LiveLinkMicBean bean) {
        LiveRoomCallback.DefaultImpls.onLinkMicApplied(this, bean);
    }

    @Override
    public void onTimelyMessageReceived(LiveRoomTimelyMsg msg) {
        LiveRoomCallback.DefaultImpls.onTimelyMessageReceived(this, msg);
    }

    @Override
    public void onChatRoomMessage(ChatRoomMsgInfo info) {
        LiveRoomCallback.DefaultImpls.onChatRoomMessage(this, info);
    }

    @Override
    public void onRemoteStreamStateChanged(String streamId, RemoteStreamState state) {
        LiveRoomCallback.DefaultImpls.onRemoteStreamStateChanged(this, streamId, state);
    }

    /**
     * roomId is the first argument here, unlike onGiftListUpdated.
     */
    @Override
    public void onGiftListLoaded(String roomId, List<? extends LiveGiftListBean> gifts, Integer type, Boolean refresh) {
        LiveRoomCallback.DefaultImpls.onGiftListLoaded(this, roomId, gifts, type, refresh);
    }

    @Override
    public void onRemoteTextUpdate(String text) {
        LiveRoomCallback.DefaultImpls.onRemoteTextUpdate(this, text);
    }

    @Override
    public void onUserEntered(String userId) {
        LiveRoomCallback.DefaultImpls.onUserEntered(this, userId);
    }

    @Override
    public void onPkCancelledToast(LivePkToastBean toast) {
        LiveRoomCallback.DefaultImpls.onPkCancelledToast(this, toast);
    }

    @Override
    public void onPublisherQualityUpdate(String streamId, int quality) {
        LiveRoomCallback.DefaultImpls.onPublisherQualityUpdate(this, streamId, quality);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        LiveRoomCallback.DefaultImpls.onVideoSizeChanged(this, width, height);
    }

    @Override
    public void onLocalStreamStateChanged(String streamId, LocalStreamState state) {
        LiveRoomCallback.DefaultImpls.onLocalStreamStateChanged(this, streamId, state);
    }

    @Override
    public void onRoomClosed(String roomId) {
        LiveRoomCallback.DefaultImpls.onRoomClosed(this, roomId);
    }

    /**
     * Position comes first here, unlike onSeatMicChanged.
     */
    @Override
    public void onLinkMicPositionChanged(int position, LiveLinkMicBean bean) {
        LiveRoomCallback.DefaultImpls.onLinkMicPositionChanged(this, position, bean);
    }

    /**
     * The isOwner flag is forwarded as given. Nothing here checks it against the current user.
     */
    @Override
    public void onLiveStateChanged(String roomId, boolean isOwner) {
        LiveRoomCallback.DefaultImpls.onLiveStateChanged(this, roomId, isOwner);
    }

    @Override
    public void onUserMuteChanged(String userId, boolean muted) {
        LiveRoomCallback.DefaultImpls.onUserMuteChanged(this, userId, muted);
    }

    @Override
    public void onRemoteCameraStatusChanged(String roomId, String streamId, DeviceStatus status) {
        LiveRoomCallback.DefaultImpls.onRemoteCameraStatusChanged(this, roomId, streamId, status);
    }

    @Override
    public void onRoomDisconnected(String roomId) {
        LiveRoomCallback.DefaultImpls.onRoomDisconnected(this, roomId);
    }

    @Override
    public void onPkMatchFailed(LivePkMessageData data) {
        LiveRoomCallback.DefaultImpls.onPkMatchFailed(this, data);
    }

    @Override
    public void onPkInvitationCancelled(LivePkMessageData data) {
        LiveRoomCallback.DefaultImpls.onPkInvitationCancelled(this, data);
    }

    /**
     * The sender comes before the gift here, while onGiftSent puts the receiver after the gift.
     */
    @Override
    public void onGiftReceived(String senderId, GiftData gift, Integer count) {
        LiveRoomCallback.DefaultImpls.onGiftReceived(this, senderId, gift, count);
    }

    @Override
    public void onSeatAssigned(String roomId, LiveRoomSeat seat) {
        LiveRoomCallback.DefaultImpls.onSeatAssigned(this, roomId, seat);
    }

    @Override
    public void onRoomTitleChanged(String title) {
        LiveRoomCallback.DefaultImpls.onRoomTitleChanged(this, title);
    }
}
