/*
 * Seven distinct int event codes, numbered 1 to 7 in declaration order, so each can be matched in
 * a switch without clashing.
 */
package com.fenvanor.chat.bean;

public final class MsgEventDataKt {

    public static final int MSG_EVENT_AIT_TYPE = 1;
    public static final int MSG_EVENT_STICK_TOP_SESSION = 2;
    public static final int MSG_EVENT_TEAM_NOTIFY_MUTE = 3;
    public static final int MSG_EVENT_P2P_STICK_TOP_SESSION = 4;
    public static final int MSG_DEL_SESSION = 5;
    public static final int MSG_UPDATE_TEAM_MEMBER = 6;
    public static final int MSG_REPLY_EVENT = 7;
}
