/*
 * Shows a short toast on the application context for a non-empty message, passing the Toast call
 * to RequestTags.post instead of running it inline.
 */
package com.fenvanor.common.toast;

import android.text.TextUtils;
import android.widget.Toast;

import app.http.RequestTags;

import com.fenvanor.base.application.BaseApplication;

public class ToastUtils {
    /**
     * 显示Toast弹窗
     */
    public static void showToast(String msg) {
        // Null and empty strings are ignored, so no blank toast appears.
        if(!TextUtils.isEmpty(msg)) {
            RequestTags.post(() -> {
                Toast.makeText(BaseApplication.getInstance(),msg,Toast.LENGTH_SHORT).show();
            });
        }
    }
}
