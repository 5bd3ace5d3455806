/*
 * Static request helpers for home screen APIs. Each builds a RequestBuilder and hands it to an
 * HttpDispatcher method together with a LifecycleOwner and a callback. Both profile edits post to
 * USER_EDIT_PATH and also pass it as the key. The list loaders send page.current and page.size,
 * add the language from LanguageSettings when one is set, and use the fragment as both lifecycle
 * owner and callback.
 */
package com.fenvanor.home.http;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.fenvanor.common.bean.SignGiftBean;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.home.support.settings.LanguageSettings;
import com.fenvanor.home.ui.fragment.RecommendFragment;
import com.fenvanor.home.ui.fragment.RecommendNewFragment;

import java.util.HashMap;
import java.util.Map;

/**
 *    desc   : Api 请求类
 */
public class HomeHttp {

    public static void uploadImages(LifecycleOwner lifecycleOwner,
                                    String images,
                                    HttpCallback<HttpData<Object>> callback) {
        // Sends images unchanged as a single string parameter.
        HttpDispatcher.requestByKeyFlagGroup(
                lifecycleOwner,
                RequestBuilder.ofApi(HttpsConfig.PHOTO_ADD_PATH)
                        .setParam("images", images),
                true,
                callback);
    }

    public static void updateAvatar(LifecycleOwner lifecycleOwner,
                                    String avatar,
                                    HttpCallback<HttpData<Object>> callback) {
        // Builds a params map, so the avatar takes the same key-value dispatcher path and
        // USER_EDIT_PATH key as updateProfile.
        Map<String, Object> map = new HashMap<>();
        map.put("avatar", avatar);
        HttpDispatcher.requestByKeyValueFlagGroup(
                lifecycleOwner,
                RequestBuilder.ofApi(HttpsConfig.USER_EDIT_PATH)
                        .setParams(map),
                HttpsConfig.USER_EDIT_PATH,
                true,
                callback);
    }

    public static void updateProfile(LifecycleOwner lifecycleOwner,
                                     int gender, String likeLanguage,
                                     HttpCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("gender", gender);
        // likeLanguage is left out when null or empty, so the request then carries only gender;
        // gender is always sent, even when it is 0.
        if (!TextUtils.isEmpty(likeLanguage)) {
            map.put("likeLanguage", likeLanguage);
        }
        HttpDispatcher.requestByKeyValueFlagGroup(
                lifecycleOwner,
                RequestBuilder.ofApi(HttpsConfig.USER_EDIT_PATH)
                        .setParams(map),
                HttpsConfig.USER_EDIT_PATH,
                true,
                callback);
    }

    public static void loadRecommendList(String urlApi, int page, int size, boolean showLoading, RecommendNewFragment host) {
        Map<String, Object> map = new HashMap<>();
        // The page keys use dotted names. For example, page 2 with size 20 sends page.current=2
        // and page.size=20.
        map.put("page.current", page);
        map.put("page.size", size);
        // The language is added only when LanguageSettings holds a non-empty value; otherwise the
        // key is left out entirely.
        if (!TextUtils.isEmpty(LanguageSettings.getInstance().language)) {
            map.put("language", LanguageSettings.getInstance().language);
        }
        // host serves as both the lifecycle owner and the response callback, so the result goes
        // straight back to the RecommendNewFragment that asked for it.
        HttpDispatcher.requestByKeyValue(
                host,
                RequestBuilder.ofApi(urlApi)
                        .setParams(map),
                showLoading,
                host);
    }

    /**
     * Same paging and language rules as loadRecommendList, but against the fixed /user/anchor/list
     * path, with RecommendFragment as owner and callback.
     */
    public static void loadAnchorList(int page, int size, boolean showLoading, RecommendFragment host) {
        Map<String, Object> map = new HashMap<>();
        map.put("page.current", page);
        map.put("page.size", size);
        if (!TextUtils.isEmpty(LanguageSettings.getInstance().language)) {
            map.put("language", LanguageSettings.getInstance().language);
        }
        HttpDispatcher.requestByKeyValue(
                host,
                RequestBuilder.ofApi("/user/anchor/list")
                        .setParams(map),
                showLoading,
                host);
    }

    public static void loadHomeConfig(
            LifecycleOwner lifecycleOwner,
            HttpCallback<HttpData<Object>> callback
    ) {
        // Requests SIGN_IN_PATH by name and passes the flag false, whereas the edit calls pass
        // true.
        HttpDispatcher.requestByNameFlagGroup(lifecycleOwner, HttpsConfig.SIGN_IN_PATH, false, callback);
    }

    public static void loadSignGift(
            LifecycleOwner lifecycleOwner,
            HttpCallback<HttpData<SignGiftBean>> callback
    ) {
        // Uses the plain by-name dispatcher with no flag; the response is typed as SignGiftBean.
        HttpDispatcher.requestByName(lifecycleOwner, HttpsConfig.SIGN_CALENDAR_PATH, callback);
    }
}
