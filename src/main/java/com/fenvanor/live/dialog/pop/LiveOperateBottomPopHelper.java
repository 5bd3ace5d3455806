/*
 * Static hooks that each take a LiveOperateBottomPop listener, for show start and end, hide start
 * and end, and a toggle that also takes a window-lock flag; each body is empty.
 */
package com.fenvanor.live.dialog.pop;

public final class LiveOperateBottomPopHelper {

    public static void onShowStart(LiveOperateBottomPop.LiveOperateListener listener) {
    }

    public static void onShowEnd(LiveOperateBottomPop.LiveOperateListener listener) {
    }

    public static void onHideStart(LiveOperateBottomPop.LiveOperateListener listener) {
    }

    public static void onHideEnd(LiveOperateBottomPop.LiveOperateListener listener) {
    }

    public static void onToggle(LiveOperateBottomPop.LiveOperateListener listener, boolean windowLocked) {
    }
}
