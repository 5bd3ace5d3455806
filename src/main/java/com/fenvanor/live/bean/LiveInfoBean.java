/*
 * Groups a room status code and message with end information and owner information objects.
 */
package com.fenvanor.live.bean;

import com.fenvanor.common.bean.LiveRoomOwnerInfo;

public class LiveInfoBean {
    public int status;
    public LiveEndInfoBean endInfo;
    public LiveRoomOwnerInfo ownerInfo;
    public String msg;
}
