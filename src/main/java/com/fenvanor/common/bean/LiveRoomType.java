package com.fenvanor.common.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kinds of room/call an int field may hold: voice or video.
 */
@IntDef({LiveRoomType.VOICE, LiveRoomType.VIDEO})
@Retention(RetentionPolicy.SOURCE)
public @interface LiveRoomType {
    int VOICE = 1;
    int VIDEO = 2;
}
