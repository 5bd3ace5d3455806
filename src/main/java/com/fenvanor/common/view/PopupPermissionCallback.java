/*
 * Hands the permission library's grant result, meaning the granted permission list and whether all
 * were granted, to the popup's answerCall together with the stored context.
 */
package com.fenvanor.common.view;

import android.content.Context;

import java.util.List;

import com.hjq.permissions.OnPermissionCallback;

public final class PopupPermissionCallback implements OnPermissionCallback {

    public final JoinLiveRoomP2pCallPop popup;
    public final Context context;

    public PopupPermissionCallback(JoinLiveRoomP2pCallPop popup, Context context) {
        this.popup = popup;
        this.context = context;
    }

    @Override
    public final void onGranted(List<String> permissions, boolean allGranted) {
        popup.answerCall(context, permissions, allGranted);
    }
}
