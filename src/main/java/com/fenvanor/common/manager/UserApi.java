/*
 * Wraps user, trade and configuration endpoints as static calls. Each call builds its parameters,
 * picks an HttpDispatcher method and passes the caller's lifecycle owner and callback straight
 * through, so results arrive later in that callback. Where a key-value dispatcher method is used,
 * the endpoint path is usually passed both as the API and as the key. triggerScene differs from
 * the rest: it sends no request and navigates through AppRouter instead.
 */
package com.fenvanor.common.manager;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.fenvanor.base.application.BaseApplication;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.AppVersionBean;
import com.fenvanor.common.bean.EnRegisterBean;
import com.fenvanor.common.bean.PayConfigBean;
import com.fenvanor.common.bean.RegionsBean;
import com.fenvanor.common.bean.SignGiftBean;
import com.fenvanor.common.bean.SpeedInfoPopBean;
import com.fenvanor.common.bean.TriggerScene;
import com.fenvanor.common.bean.UserCenterBean;
import com.fenvanor.common.bean.UserCoinBean;
import com.fenvanor.common.bean.UserGoldBean;
import com.fenvanor.common.bean.UserLanguageBean;
import com.fenvanor.common.bean.UserPowerBean;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.prefs.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserApi {
    // get app version info
    public static void getAppVersion(LifecycleOwner owner, boolean cache, boolean noloading, HttpCallback<HttpData<AppVersionBean>> callback) {
        // The installed version name is sent as "version", so the reply depends on which build
        // asks.
        String versionName = AppUtils.getVersionName(BaseApplication.getInstance());
        RequestBuilder requestBuilder = RequestBuilder.ofApi(HttpsConfig.appVersionPath).setParam("version", versionName);
        // The dispatcher takes noloading before cache, which is the reverse of this method's own
        // parameter order.
        HttpDispatcher.requestByKeyValueTwoFlags(owner, requestBuilder, HttpsConfig.appVersionPath, noloading, cache, callback);
    }

    /**
     * Starts a call with the user when isCallTab is set, otherwise opens the chat with them.
     */
    public static void triggerScene(LifecycleOwner owner, String userId, boolean isCallTab, TriggerScene triggerScene) {
        if (isCallTab) {
            AppRouter.getCallService().startCall(userId, triggerScene);
        } else {
            // String.valueOf on a null id yields the text "null" instead of throwing.
            AppRouter.openP2PChat(String.valueOf(userId));
        }
    }

    /**
     * get recharge list
     */
    public static void getPayConfig(
            LifecycleOwner owner,
            HttpCallback<HttpData<List<PayConfigBean>>> callback) {
        // No parameters are sent; the dispatcher builds the request from the path alone.
        HttpDispatcher.requestByNameFlag(owner, HttpsConfig.rechargeChannelListPath, false, callback);
    }

    /**
     * get user center info
     */
    public static void getUserCenter(LifecycleOwner owner, String types, String userId, HttpCallback<HttpData<UserCenterBean>> callback) {
        // types and userId are put as given, null included, since HashMap accepts null values.
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("types", types);
        objectMap.put("userId", userId);
        RequestBuilder requestBuilder = RequestBuilder.ofApi(HttpsConfig.imCenterPath).setParams(objectMap);
        HttpDispatcher.requestByKeyValueFlag(owner, requestBuilder, HttpsConfig.imCenterPath, false, callback);
    }

    /**
     * get user language
     */
    public static void getUserLanguage(AppActivity lifecycle, HttpCallback<HttpData<UserLanguageBean>> callback){
        // The activity's instanceTag is the key value here instead of the path, so the key follows
        // the calling activity rather than the endpoint.
        HttpDispatcher.requestByNameValue(lifecycle, HttpsConfig.languageConfigPath, lifecycle.instanceTag, true, callback);
    }


    public static void getLiveCondition(LifecycleOwner lifecycle, HttpCallback<HttpData<Object>> callback) {
        // The result is typed as a plain Object, so the callback must inspect the payload itself.
        HttpDispatcher.requestByNameTwoFlagsGroup(lifecycle, "/im/live/onCondition", false, true, callback);
    }

    public static void getUserPower(LifecycleOwner owner, HttpCallback<HttpData<UserPowerBean>> callback){
        // Same dispatcher call as getPayConfig; only the path and the result type differ.
        HttpDispatcher.requestByNameFlag(owner, HttpsConfig.moduleConfigPath, false, callback);
    }

    public static void getCountryRegions(LifecycleOwner owner, int tab, HttpCallback<HttpData<List<RegionsBean>>> callback) {
        Map<String, Object> objectMap = new HashMap<>();
        // tab is sent as an int, and the path literal appears twice, as API and as key, so both
        // must change together.
        objectMap.put("tab", tab);
        RequestBuilder requestBuilder = RequestBuilder.ofApi("/user/anchor/countrySelect").setParams(objectMap);
        HttpDispatcher.requestByKeyValueFlag(owner, requestBuilder, "/user/anchor/countrySelect", false, callback);
    }

    public static void getRegisterLanguage(LifecycleOwner owner, HttpCallback<HttpData<EnRegisterBean>> callback) {
        HttpDispatcher.requestByNameFlag(owner, "/user/common/registerLanguage", false, callback);
    }

    public static void getUserCoin(LifecycleOwner owner, HttpCallback<HttpData<UserCoinBean>> callback) {
        // Uses the simplest dispatcher method, with no flag and no key value.
        HttpDispatcher.requestByName(owner, "/trade/user-coin/info", callback);
    }

    public static void getUserGold(LifecycleOwner owner, HttpCallback<HttpData<UserGoldBean>> callback) {
        Map<String, Object> objectMap = new HashMap<>();
        // type is fixed at 1 for every caller.
        objectMap.put("type", 1);
        RequestBuilder requestBuilder = RequestBuilder.ofApi("/trade/user-gold/info").setParams(objectMap);
        HttpDispatcher.requestByKeyValueFlag(owner, requestBuilder, "/trade/user-gold/info", true, callback);
    }

    /**
     * With an empty or null userId the "userId" parameter is left out entirely, so the request
     * carries only tab and fromVisit, both 1.
     */
    public static void getUserInfo(LifecycleOwner owner, String userId, boolean loading, HttpCallback httpCallback) {
        Map<String, Object> objectMap = new HashMap<>();
        if (!TextUtils.isEmpty(userId)) {
            objectMap.put("userId", userId);
        }
        objectMap.put("tab", 1);
        objectMap.put("fromVisit", 1);
        RequestBuilder requestBuilder = RequestBuilder.ofApi("/user/user/info").setParams(objectMap);
        HttpDispatcher.requestByKeyValueFlag(owner, requestBuilder, "/user/user/info", loading, httpCallback);
    }

    /**
     * Same request as getUserInfo plus source, with fromVisit sent as 1 or 0; e.g. fromVisit false
     * and source 3 sends tab=1, fromVisit=0, source=3, and userId only if it is non-empty.
     */
    public static void getUserInfoWithSource(LifecycleOwner owner, String userId, boolean loading, boolean fromVisit, int source, HttpCallback httpCallback) {
        Map<String, Object> objectMap = new HashMap<>();
        if (!TextUtils.isEmpty(userId)) {
            objectMap.put("userId", userId);
        }
        objectMap.put("tab", 1);
        objectMap.put("fromVisit", fromVisit ? 1 : 0);
        objectMap.put("source", source);
        RequestBuilder requestBuilder = RequestBuilder.ofApi("/user/user/info").setParams(objectMap);
        HttpDispatcher.requestByKeyValueFlag(owner, requestBuilder, "/user/user/info", loading, httpCallback);
    }

    /**
     * Same as getUserInfoWithSource but without source; with fromVisit true it sends exactly what
     * getUserInfo sends.
     */
    public static void getUserInfoFromVisit(LifecycleOwner owner, String userId, boolean loading, boolean fromVisit, HttpCallback httpCallback) {
        Map<String, Object> objectMap = new HashMap<>();
        if (!TextUtils.isEmpty(userId)) {
            objectMap.put("userId", userId);
        }
        objectMap.put("tab", 1);
        objectMap.put("fromVisit", fromVisit ? 1 : 0);
        RequestBuilder requestBuilder = RequestBuilder.ofApi("/user/user/info").setParams(objectMap);
        HttpDispatcher.requestByKeyValueFlag(owner, requestBuilder, "/user/user/info", loading, httpCallback);
    }

    public static void exchangeCoin(LifecycleOwner lifecycleOwner, String exchangeCode, HttpCallback<HttpData<Object>> callback) {
        Map<String, Object> objectMap = new HashMap<>();
        // The code is sent unchanged under "exchangeCode"; the result payload is a plain Object.
        objectMap.put("exchangeCode", exchangeCode);
        RequestBuilder requestBuilder = RequestBuilder.ofApi("/trade/user-coin/exchange").setParams(objectMap);
        HttpDispatcher.requestByKeyValueFlagGroup(lifecycleOwner, requestBuilder, "/trade/user-coin/exchange", true, callback);
    }

    /**
     * get daily receive gifts
     */
    public static void getSignGift(LifecycleOwner lifecycle, HttpCallback<HttpData<SignGiftBean>> callback) {
        // Sends no parameters; both flags are false here, whereas getLiveCondition passes true as
        // the second flag.
        HttpDispatcher.requestByNameTwoFlagsGroup(lifecycle, HttpsConfig.signInPath, false, false, callback);
    }

    /**
     * update the relation status towards a user
     */
    public static void updateFriendStatus(LifecycleOwner lifecycleOwner, String targetUserId, int action, HttpCallback<HttpData<Object>> callback) {
        // action is sent as "status" with no range check, so the server alone decides which values
        // are accepted.
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("toUserId", targetUserId);
        objectMap.put("status", action);
        RequestBuilder requestBuilder = RequestBuilder.ofApi(HttpsConfig.followBlockPath).setParams(objectMap);
        HttpDispatcher.requestByKeyValueFlagGroup(lifecycleOwner, requestBuilder, HttpsConfig.followBlockPath, true, callback);
    }

    public static void getSpeedInfoPop(LifecycleOwner lifecycleOwner, HttpCallback<HttpData<SpeedInfoPopBean>> callback) {
        // The params map is empty; the request still goes through RequestBuilder so that the path
        // can also serve as the key.
        HashMap<String, Object> objectMap = new HashMap<>();
        RequestBuilder requestBuilder = RequestBuilder.ofApi(HttpsConfig.speedDatingPopUpPath).setParams(objectMap);
        HttpDispatcher.requestByKeyValueFlagGroup(lifecycleOwner, requestBuilder, HttpsConfig.speedDatingPopUpPath, false, callback);
    }
}
