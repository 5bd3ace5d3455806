/*
 * Offers the app's single entry point for firing HTTP requests through RequestCanceller, with one
 * static method per combination of inputs. Inputs are a RequestParams or a name, an optional body
 * value, and loading, callback or request flags. Each method first checks connectivity through
 * isNetworkAvailable. With a network it builds a request chain bound to the given LifecycleOwner
 * and calls request. Without one it goes to notifyNoNetwork, which reports failure to the callback
 * and posts a toast. The bindOwnerScope methods and the bindOwnerHandle ("Group") methods differ
 * only in which RequestCanceller binder starts the chain.
 */
package com.fenvanor.common.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.LifecycleOwner;

import app.http.RequestCanceller;
import app.http.RequestTags;
import app.http.core.config.RequestParams;
import app.http.core.listener.HttpCallback;

import com.fenvanor.base.application.BaseApplication;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.config.R;

public class HttpDispatcher {

    public static long  lastRequestTime=0;

    /**
     * 判断是否有可用的网络连接
     *
     * @return 如果网络连接可用，则返回true；否则返回false
     */
    public static boolean isNetworkAvailable() {
        // The system service is taken from the application instance rather than a caller's
        // Context, so this check needs no parameters and works from any screen.
        ConnectivityManager connectivityManager = (ConnectivityManager)
                BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which the next line
        // treats as offline.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as available, so a request may be dispatched
        // before the link is fully up.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /** 单次请求（仅 key） */
    public static synchronized void requestByKey(LifecycleOwner owner, RequestParams params, HttpCallback<?> callback) {
        // Like every request method here, this is synchronized on HttpDispatcher.class, so the
        // connectivity check and chain setup from different threads run one at a time.
        if(isNetworkAvailable()) {
            RequestCanceller.bindOwnerScope(owner)
                    .params(params)
                    .request(callback);
        }else{
            notifyNoNetwork(callback);
        }
    }

    /**
     * The flag goes to showLoading; otherwise this matches requestByKey.
     */
    public static synchronized void requestByKeyFlag(LifecycleOwner owner, RequestParams params, boolean flag, HttpCallback<?> callback) {
        if(isNetworkAvailable()) {
            RequestCanceller.bindOwnerScope(owner)
                    .params(params)
                    .showLoading(flag)
                    .request(callback);
        }else{
            notifyNoNetwork(callback);
        }
    }

    /**
     * showIndicator is passed as the second argument of request, while flag still drives
     * showLoading.
     */
    public static synchronized void requestByKeyFlagCallback(LifecycleOwner owner, RequestParams params, boolean flag, HttpCallback<?> callback,boolean showIndicator) {
        if(isNetworkAvailable()) {
            RequestCanceller.bindOwnerScope(owner)
                    .params(params)
                    .showLoading(flag)
                    .request(callback,showIndicator);
        }else{
            notifyNoNetwork(callback);
        }
    }

    /**
     * flag1 feeds showLoading and flag2 feeds allowCallback; requestByNameTwoFlagsGroup takes its
     * two flags in the opposite order.
     */
    public static synchronized void requestByKeyTwoFlags(LifecycleOwner owner, RequestParams params, boolean flag1, boolean flag2,HttpCallback<?> callback) {
        if(isNetworkAvailable()) {
            RequestCanceller.bindOwnerScope(owner)
                    .params(params)
                    .showLoading(flag1).allowCallback(flag2).request(callback);
        }else{
            notifyNoNetwork(callback);
        }
    }

    /** 单次请求（仅有name-key） */
    public static synchronized void requestByName(LifecycleOwner owner, String name, HttpCallback<?> callback) {
        // Uses url(name) in place of params, so the request is identified by name and carries no
        // RequestParams.
        if(isNetworkAvailable()) {
            RequestCanceller.bindOwnerScope(owner)
                    .url(name)
                    .request(callback);
        }else{
            notifyNoNetwork(callback);
        }
    }
    /** 单次请求（有name-key,value-key,一个标识） */
    public static synchronized void requestByNameValue(LifecycleOwner owner, String name, Object value,boolean flag, HttpCallback<?> callback) {
        // Combines the name with a body value and a showLoading flag.
        if(isNetworkAvailable()) {
            RequestCanceller.bindOwnerScope(owner)
                    .url(name)
                    .body(value)
                    .showLoading(flag)
                    .request(callback);
        }else{
            notifyNoNetwork(callback);
        }
    }
    /** 单次请求（name-key,一个标识） */
    public static synchronized void requestByNameFlag(LifecycleOwner owner, String name, boolean flag,HttpCallback<?> callback) {
        if(isNetworkAvailable()) {
            RequestCanceller.bindOwnerScope(owner)
                    .url(name)
                    .showLoading(flag)
                    .request(callback);
        }else{
            notifyNoNetwork(callback);
        }
    }

    // ====================== BindOwnerHandle 系列 ======================

    /** 单次请求（name-key,使用 BindOwnerHandle） */
    public static synchronized void requestByNameGroup(LifecycleOwner owner, String name, HttpCallback<?> callback) {
        // Same chain as requestByName but started from bindOwnerHandle instead of bindOwnerScope.
        if(isNetworkAvailable()) {
            RequestCanceller.bindOwnerHandle(owner)
                    .url(name)
                    .request(callback);
        }else{
            notifyNoNetwork(callback);
        }
    }

    /** 单次请求（name-key,一个标识,使用 BindOwnerHandle） */
    public static synchronized void requestByNameFlagGroup(LifecycleOwner owner, String name, boolean flag,HttpCallback<?> callback) {
        // Here the single flag goes to allowCallback, not to showLoading as it does in
        // requestByNameFlag.
        if(isNetworkAvailable()) {
            RequestCanceller.bindOwnerHandle(owner)
                    .url(name)
                    .allowCallback(flag)
                    .request(callback);
        }else{
            notifyNoNetwork(callback);
        }
    }

    /** 单次请求（name-key, 2个标识,使用 BindOwnerHandle） */
    public static synchronized void requestByNameTwoFlagsGroup(LifecycleOwner owner, String name, boolean flag1,boolean flag2,HttpCallback<?> callback) {
        // Flag order differs from requestByKeyTwoFlags: flag1 goes to allowCallback and flag2 to
        // showLoading.
        if(isNetworkAvailable()) {
            RequestCanceller.bindOwnerHandle(owner)
                    .url(name)
                    .allowCallback(flag1)
                    .showLoading(flag2)
                    .request(callback);
        }else{
            notifyNoNetwork(callback);
        }
    }

    /** 单次请求（仅 key,使用 BindOwnerHandle） */
    public static synchronized void requestByKeyGroup(LifecycleOwner owner, RequestParams params, HttpCallback<?> callback) {
        if(isNetworkAvailable()) {
            RequestCanceller.bindOwnerHandle(owner)
                    .params(params)
                    .request(callback);
        }else{
            notifyNoNetwork(callback);
        }
    }

    /**
     * The flag goes to showLoading, matching requestByKeyFlag except for the bindOwnerHandle
     * binder.
     */
    public static synchronized void requestByKeyFlagGroup(LifecycleOwner owner, RequestParams params, boolean flag, HttpCallback<?> callback) {
        if(isNetworkAvailable()) {
            RequestCanceller.bindOwnerHandle(owner)
                    .params(params)
                    .showLoading(flag)
                    .request(callback);
        }else{
            notifyNoNetwork(callback);
        }
    }

    public static synchronized void requestByKeyTwoFlagsGroup(LifecycleOwner owner, RequestParams params, boolean flag1,  boolean flag2, HttpCallback<?> callback) {
        if(isNetworkAvailable()) {
            RequestCanceller.bindOwnerHandle(owner)
                    .params(params)
                    .showLoading(flag1)
                    .allowCallback(flag2)
                    .request(callback);
        }else{
            notifyNoNetwork(callback);
        }
    }

    /**
     * The trailing text argument is forwarded as the second argument of request; flag1 and flag2
     * map to showLoading and allowCallback as in requestByKeyTwoFlagsGroup.
     */
    public static synchronized void requestByKeyTwoFlagsCallback(LifecycleOwner owner, RequestParams params, boolean flag1, boolean flag2,HttpCallback<?> callback,boolean text) {
        if(isNetworkAvailable()) {
            RequestCanceller.bindOwnerHandle(owner)
                    .params(params)
                    .showLoading(flag1)
                    .allowCallback(flag2)
                    .request(callback, text);
        }else{
            notifyNoNetwork(callback);
        }
    }

    // ====================== 带 value 的请求 ======================

    public static synchronized void requestByKeyValue(LifecycleOwner owner, RequestParams params, Object value, HttpCallback<?> callback) {
        if(isNetworkAvailable()) {
            RequestCanceller.bindOwnerScope(owner)
                    .params(params)
                    .body(value)
                    .request(callback);
        }else{
            notifyNoNetwork(callback);
        }
    }

    /**
     * The second argument of request is always false here, whatever flag is, unlike
     * requestByKeyFlagCallback where the caller chooses it.
     */
    public static synchronized void requestByKeyValueFlag(LifecycleOwner owner, RequestParams params, Object value, boolean flag,HttpCallback<?> callback) {
        if(isNetworkAvailable()) {
            RequestCanceller.bindOwnerScope(owner)
                    .params(params)
                    .body(value)
                    .showLoading(flag)
                    .request(callback,false);
        }else{
            notifyNoNetwork(callback);
        }
    }

    /**
     * flag1 feeds showLoading and flag2 feeds allowCallback, the same order as
     * requestByKeyTwoFlags.
     */
    public static synchronized void requestByKeyValueTwoFlags(LifecycleOwner owner, RequestParams params, Object value, boolean flag1, boolean flag2, HttpCallback<?> callback) {
        if(isNetworkAvailable()) {
            RequestCanceller.bindOwnerScope(owner)
                    .params(params)
                    .body(value)
                    .showLoading(flag1)
                    .allowCallback(flag2)
                    .request(callback);
        }else{
            notifyNoNetwork(callback);
        }
    }

    public static synchronized void requestByKeyValueGroup(LifecycleOwner owner, RequestParams params, Object value, HttpCallback<?> callback) {
        if(isNetworkAvailable()) {
            RequestCanceller.bindOwnerHandle(owner)
                    .params(params)
                    .body(value)
                    .request(callback);
        }else{
            notifyNoNetwork(callback);
        }
    }

    public static synchronized void requestByKeyValueFlagGroup(LifecycleOwner owner, RequestParams params, Object value,boolean flag, HttpCallback<?> callback) {
        if(isNetworkAvailable()) {
            RequestCanceller.bindOwnerHandle(owner)
                    .params(params)
                    .body(value)
                    .showLoading(flag)
                    .request(callback);
        }else{
            notifyNoNetwork(callback);
        }
    }

    // ====================== 无网统一处理 ======================

    private static void notifyNoNetwork(HttpCallback<?> callback) {
        // A null callback is accepted; only the toast is produced then.
        if (callback != null) {
            // The callback receives code -1, an empty message and null data synchronously on the
            // calling thread, before any toast appears.
            callback.onResult(-1, "", null);
        }
        // The toast is handed to RequestTags.post rather than shown inline, and its text is read
        // from the not_network string resource at the time it runs.
        RequestTags.post(() ->
                ToastUtils.showToast(BaseApplication.getInstance().getString(R.string.not_network))
        );
    }
}
