/*
 * Adds common headers to outgoing requests and inspects responses on their way back. addHeaders
 * always sets the app id, user agent, Accept and language headers, and sets the device, token and
 * client id headers only when those values are non-empty. interceptRequest passes the request
 * through unchanged. interceptResponse syncs the server clock from the Date header, then buffers
 * the whole body and reads it through a clone, so the original stream stays unread for later
 * consumers.
 */
package com.fenvanor.common.http.interceptor;

import android.text.TextUtils;

import app.http.interceptor.HttpInterceptor;
import app.core.http.request.RequestTask;

import com.fenvanor.base.application.BaseApplication;
import com.fenvanor.common.config.FeatureFlags;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.prefs.AppUtils;
import com.fenvanor.common.prefs.DateUtils;
import com.fenvanor.common.prefs.ProcessUtils;
import com.fenvanor.http.model.HttpParams;
import com.fenvanor.http.model.RequestHeaders;
import com.fenvanor.ui.util.LanguageCodes;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Date;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class CommonHttpInterceptor implements HttpInterceptor {

    /**
     * Builds brand_model;AndroidVERSION; for example, brand B, model M and OS 13 give
     * B_M;Android13.
     */
    private String getUserAgent() {
        StringBuilder builder = new StringBuilder();
        builder.append(ProcessUtils.getBrand())
                .append("_")
                .append(ProcessUtils.getModel())
                .append(";Android")
                .append(ProcessUtils.getOsVersion());
        return builder.toString();
    }

    /**
     * Picks a build label, with test mode ranked above debug logging, then joins
     * label/Android/version/channel; a failure while reading version or channel yields an empty
     * string.
     */
    public static String getAppId() {
        String env = "Fenvanor";
        if (FeatureFlags.testModeEnabled) {
            env = "taoban";
        } else if (FeatureFlags.debugLogEnabled) {
            env = "FenvanorLite";
        }
        try {
            return env + "/Android" + "/" + AppUtils.getVersionName(BaseApplication.getInstance()) + "/" + AppUtils.getChannelName(BaseApplication.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public Request interceptRequest(RequestTask<?> task, Request request) {
        return request;
    }

    @Override
    public void addHeaders(RequestTask<?> task, HttpParams httpParams, RequestHeaders headers) {
        headers.put("App-Id", getAppId());
        headers.put("User-Agent", getUserAgent());
        headers.put("Accept", "application/json");
        String lauguageCode;
        // The language registration endpoint always gets en whatever the current language; a null
        // task falls through to the current language code.
        if (task != null && TextUtils.equals("/user/common/registerLanguage", task.getRequestApi().getApi())) {
            lauguageCode = "en";
        } else {
            lauguageCode = LanguageCodes.getLanguageCode();
        }
        headers.put("Accept-Language", lauguageCode);
        String deviceId = AppRouter.getBusinessService().getPayWayText();
        if (!TextUtils.isEmpty(deviceId)) {
            headers.put("sm-device-id", deviceId);
        }
        String token = LoginInfoManager.getToken();
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", token);
        }
        String adid = AppRouter.getAppReportEventService().getAdid();
        if (!TextUtils.isEmpty(adid)) {
            headers.put("Client-Id", adid);
        }
    }

    @Override
    public Response interceptResponse(RequestTask<?> task, Response response) {
        ResponseBody body = response.body();
        if (body != null) {
            // 同步一个服务器时间
            syncServerTime(response.headers());
            BufferedSource source = body.source();
            try {
                // Buffer the entire body.
                source.request(Long.MAX_VALUE);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Buffer buffer = source.buffer();
            Charset charset = StandardCharsets.UTF_8;
            MediaType contentType = body.contentType();
            if (contentType != null) {
                try {
                    // Falls back to UTF-8 when the content type names no charset; an unsupported
                    // charset is printed and UTF-8 kept.
                    charset = contentType.charset(StandardCharsets.UTF_8);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }

            // Reading a clone leaves the shared buffer intact so the body stays readable
            // downstream; reading buffer directly would consume it.
            String bodyString = buffer.clone().readString(charset);
            if (!TextUtils.isEmpty(bodyString)) {
                isJsonObject(bodyString);
            }
        }
        return response;
    }

    /**
     * 同步服务器时间
     * @param headers 响应 Header
     */
    private void syncServerTime(Headers headers) {
        // A missing Date header yields null, which Date.parse rejects; that error and any
        // unparsable date are caught, so setServerTime is simply skipped.
        String serverTime = headers.get("Date");
        try {
            DateUtils.setServerTime(Date.parse(serverTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for non-empty text that starts with { and ends with }; leading or trailing
     * whitespace makes it false.
     */
    public boolean isJsonObject(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        if (content.startsWith("{") && content.endsWith("}")) {
            return true;
        }
        return false;
    }
}
