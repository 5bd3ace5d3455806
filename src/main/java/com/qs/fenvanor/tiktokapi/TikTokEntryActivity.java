/*
 * Receives TikTok OpenSDK callbacks in a short-lived activity: onCreate hands the launching intent
 * to the SDK, which calls back onResp or onErrorIntent on this same instance. A successful
 * authorization is forwarded as a TikTokAuthEventBean on the greenrobot EventBus. Cancelled and
 * failed logins are reported to analytics through reportLoginResult, and then the activity
 * finishes.
 */
package com.qs.fenvanor.tiktokapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;
import com.bytedance.sdk.open.tiktok.authorize.model.Authorization;
import com.bytedance.sdk.open.tiktok.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.tiktok.common.model.BaseReq;
import com.bytedance.sdk.open.tiktok.common.model.BaseResp;
import com.fenvanor.common.bean.TikTokAuthEventBean;
import com.fenvanor.common.config.SignInType;
import com.fenvanor.common.config.analytics.AnalyticsEvents;
import com.fenvanor.common.config.analytics.TrackingHelper;
import com.fenvanor.common.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TikTokEntryActivity extends Activity implements IApiEventHandler {

    /**
     * Builds the sign-in analytics event: isRegister picks the sign-type label, and result is
     * passed through unchanged. The event key depends on signInType; a value matching none of
     * Facebook, Google or TikTok returns before tracking, so nothing is sent.
     */
    private void reportLoginResult(boolean isRegister, String result,int signInType) {
        Map<String, String> params = new HashMap<>();
        params.put(AnalyticsEvents.KEY_SIGN_TYPE, isRegister ? "注册" : "登录");
        params.put(AnalyticsEvents.KEY_SIGN_RESULT, result);
        String key;
        if (signInType == SignInType.FACEBOOK.getValue()) {
            key = AnalyticsEvents.EVENT_FACEBOOK_SIGN_IN;
        } else if (signInType == SignInType.GOOGLE.getValue()) {
            key = AnalyticsEvents.EVENT_GOOGLE_SIGN_IN;
        } else if (signInType == SignInType.TIKTOK.getValue()) {
            key = AnalyticsEvents.EVENT_TIKTOK_SIGN_IN;
        } else {
            return;
        }
        TrackingHelper.trackEventWithParamsDirect(key, params);
    }

    TikTokOpenApi tikTokApi ;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tikTokApi = TikTokOpenApiFactory.create(this);
        // The intent goes to the SDK only when both it and the API object are non-null;
        // handleIntent dispatches to onResp or onErrorIntent with this activity as the handler.
        if (getIntent() != null && tikTokApi != null) {
            tikTokApi.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onErrorIntent(@Nullable Intent intent) {
        // An intent the SDK cannot parse ends the activity without any analytics report.
        ToastUtils.showToast("Intent Error");
        finish();
    }

    @Override
    public void onReq(BaseReq req) {

    }

    /**
     * Every path ends in finish(), so the activity lasts for one response. A response that is not
     * an Authorization.Response is dropped without any report.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof Authorization.Response) {
            Authorization.Response resp = (Authorization.Response) baseResp;
            // Only this branch posts authCode as the code on the EventBus. It records no analytics here,
            // so result tracking for this case is left to whoever receives TikTokAuthEventBean.
            if (resp.isSuccess() && !TextUtils.isEmpty(resp.authCode)) {
                TikTokAuthEventBean eventBean = new TikTokAuthEventBean();
                eventBean.setCode(resp.authCode);
                EventBus.getDefault().post(eventBean);
            } else if (resp.isCancel()) {
                // A user cancel is tracked as a login with the "其他" result rather than as a
                // failure, and it shows no toast.
                reportLoginResult(false, "其他", SignInType.TIKTOK.getValue());
            } else {
                reportLoginResult(false, "失败", SignInType.TIKTOK.getValue());
                // The toast text is errorCode and errorMsg joined with no separator.
                ToastUtils.showToast(resp.errorCode+resp.errorMsg);
            }
        }
        finish();
    }
}
