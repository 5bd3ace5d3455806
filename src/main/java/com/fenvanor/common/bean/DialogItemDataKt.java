/*
 * Seven distinct int action codes, 1 through 7, as static final constants; the class has no state
 * or methods.
 */
package com.fenvanor.common.bean;

public final class DialogItemDataKt {
    public static final int TYPE_FORWARD_MSG = 1;//转发
    public static final int TYPE_DOWNLOAD_PIC = 2;//下载
    public static final int TYPE_CLEAR_UNREAD_COUNT = 3;//清除未读
    public static final int TYPE_DEL_RECENT_CONTACT = 4;//删除会话
    public static final int TYPE_SEARCH = 5;//搜索
    public static final int TYPE_SINGLE_RED_PACKET = 6;//单人红包
    public static final int TYPE_GROUP_RED_PACKET = 7;//群组红包
}
