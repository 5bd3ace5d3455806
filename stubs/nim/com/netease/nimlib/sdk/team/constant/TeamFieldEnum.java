// Stand-in for the NetEase IM SDK: team profile fields.
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    undefined, Name, ICON, Introduce, Announcement, Extension, Ext_Server_Only, VerifyType, MaxMemberCount,
    InviteMode, BeInviteMode, TeamUpdateMode, TeamExtensionUpdateMode, AllMute
}
