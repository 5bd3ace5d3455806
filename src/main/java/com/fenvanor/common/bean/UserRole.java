package com.fenvanor.common.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用户角色
 */
@IntDef({UserRole.OWNER, UserRole.LIVE_ROOM_MANAGER, UserRole.GENERAL_USER})
@Retention(RetentionPolicy.SOURCE)
public @interface UserRole {

    /**
     * 房主
     */
    int OWNER = 1;
    /**
     * 直播间管理员
     */
    int LIVE_ROOM_MANAGER = 2;
    /**
     * 普通用户
     */
    int GENERAL_USER = 3;

}
