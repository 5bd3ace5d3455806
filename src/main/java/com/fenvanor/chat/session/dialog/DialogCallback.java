package com.fenvanor.chat.session.dialog;

// dialog 回调
public interface DialogCallback {
    /**
     * 用户确认操作
     */
    void onConfirm();
}
