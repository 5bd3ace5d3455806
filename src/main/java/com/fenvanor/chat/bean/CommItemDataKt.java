/*
 * Holds two distinct int codes for team actions, 1 and 2.
 */
package com.fenvanor.chat.bean;

public final class CommItemDataKt {
    public static final int ACTION_TEAM_MUTE = 1;
    public static final int ACTION_TEAM_SET_ADMIN = 2;
}
