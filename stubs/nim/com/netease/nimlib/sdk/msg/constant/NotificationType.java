// Stand-in for the NetEase IM SDK: notification kinds. Declaration order matters: code switches on ordinal().
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    undefined(-1),
    InviteMember(0), KickMember(1), LeaveTeam(2), UpdateTeam(3), DismissTeam(4), PassTeamApply(5), TransferOwner(6),
    AddTeamManager(7), RemoveTeamManager(8), AcceptInvite(9), MuteTeamMember(10),
    // chat-room notifications: ordinals 12 to 39
    ChatRoomMemberIn(301), ChatRoomMemberExit(302), ChatRoomMemberBlackAdd(303), ChatRoomMemberBlackRemove(304),
    ChatRoomMemberMuteAdd(305), ChatRoomMemberMuteRemove(306), ChatRoomManagerAdd(307), ChatRoomManagerRemove(308),
    ChatRoomCommonAdd(309), ChatRoomCommonRemove(310), ChatRoomClose(311), ChatRoomInfoUpdated(312),
    ChatRoomMemberKicked(313), ChatRoomMemberTempMuteAdd(314), ChatRoomMemberTempMuteRemove(315),
    ChatRoomMyRoomRoleUpdated(316), ChatRoomQueueChange(317), ChatRoomRoomMuted(318), ChatRoomRoomDeMuted(319),
    ChatRoomQueueBatchChange(320), ChatRoomTagsUpdate(321), ChatRoomTagMemberIn(322), ChatRoomTagMemberExit(323),
    ChatRoomTagMuteAdd(324), ChatRoomTagMuteRemove(325), ChatRoomTagTempMuteAdd(326), ChatRoomTagTempMuteRemove(327),
    ChatRoomTagBroadcast(328),
    // super-team notifications: ordinals 40 to 50
    SUPER_TEAM_INVITE(401), SUPER_TEAM_KICK(402), SUPER_TEAM_LEAVE(403), SUPER_TEAM_UPDATE_T_INFO(404),
    SUPER_TEAM_DISMISS(405), SUPER_TEAM_CHANGE_OWNER(406), SUPER_TEAM_ADD_MANAGER(407), SUPER_TEAM_REMOVE_MANAGER(408),
    SUPER_TEAM_MUTE_TLIST(409), SUPER_TEAM_APPLY_PASS(410), SUPER_TEAM_INVITE_ACCEPT(411);

    private final int value;

    NotificationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static NotificationType typeOfValue(int value) {
        for (NotificationType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return undefined;
    }
}
