package com.fenvanor.common.http;

import android.text.TextUtils;

import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.toast.ToastUtils;

/**
 * What the app does with a backend answer that failed: an invalid token (1001) signs the user out
 * to the sign-in screen; any other failure shows the server's message when the caller asked for it.
 */
public final class HttpResponseHandler {
    private HttpResponseHandler() {
    }

    public static void handleResponse(HttpData<?> data, boolean showMessage, String payload) {
        if (data.isTokenFailure()) {
            AppRouter.logout();
        } else if (showMessage && !TextUtils.isEmpty(data.getMessage())) {
            ToastUtils.showToast(data.getMessage());
        }
    }
}
