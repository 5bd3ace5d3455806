/*
 * Keeps one in-memory copy of the current user's profile and republishes every accepted update on
 * the shared "user_info" LiveDataBus wrapper, so observers see each change. Updates come either
 * from callers passing a profile in or from fetchUserInfo, which requests the profile for the
 * logged-in id and feeds the reply back through applyUserInfo. applyUserInfo is the single place
 * that stores the profile, patches its token and publishes it. The first profile it accepts
 * without nested userInfo triggers one extra fetch. reset clears the cache and the throttle but
 * publishes nothing.
 */
package com.fenvanor.login

import android.text.TextUtils
import app.http.core.listener.HttpCallback
import com.fenvanor.base.livedatabus.LiveDataBus
import com.fenvanor.base.livedatabus.LiveDataWrapper
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.bean.FenvanorUserInfo
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.manager.LoginInfoManager
import com.fenvanor.common.manager.UserApi
import com.fenvanor.http.lifecycle.ApplicationLifecycle

class UserInfoManager private constructor() {
    private var userInfo: FenvanorUserInfo? = null
    /**
     * Time of the last successful fetch reply, in epoch millis. It stays 0 until one succeeds, so
     * the first call is never throttled.
     */
    private var lastRequestTime: Long = 0
    /**
     * True until the first non-null profile is applied; reset sets it back to true.
     */
    private var firstLoad = true
    private val userInfoLiveData: LiveDataWrapper<FenvanorUserInfo?> =
        LiveDataBus.default.getOrCreateWrapper("user_info")

    fun getUserInfo(): FenvanorUserInfo? {
        return userInfo
    }

    fun getUserInfoLiveData(): LiveDataWrapper<FenvanorUserInfo?> {
        return userInfoLiveData
    }

    fun fetchUserInfo() {
        // A login record without a token counts as logged out, so no request is made.
        var loginInfo = LoginInfoManager.getLoginInfo()
        if (loginInfo?.token == null) {
            loginInfo = null
        }
        // Throttle: skip if the last successful request was less than a second ago
        if (System.currentTimeMillis() - lastRequestTime < 1000) {
            LogUtils.verbose("loadUserInfo 太频繁=========>")
            return
        }
        loginInfo?.let { loginInfo ->
            val fetchedToken = loginInfo.token
            UserApi.getUserInfo(
                ApplicationLifecycle(),
                loginInfo.id,
                false,
                object : HttpCallback<HttpData<FenvanorUserInfo>?> {
                    override fun onFail(code: Int, message: String?) {
                        super.onFail(code, message)
                        // On failure the stored login record is applied instead, so observers
                        // still receive a value.
                        applyUserInfo(LoginInfoManager.getLoginInfo())
                    }

                    override fun onSucceed(data: HttpData<FenvanorUserInfo>?) {
                        if (data != null && data.isRequestSucceed()) {
                            // Only a succeeded reply starts the one-second window. For example,
                            // with a reply at 10,000 ms, a call at 10,600 ms is skipped. Failures
                            // leave the time unchanged, so a retry can run at once.
                            lastRequestTime = System.currentTimeMillis()
                            val userInfo = data.data
                            if (userInfo != null) {
                                LogUtils.verbose("loadUserInfo result=$userInfo")
                                applyUserInfo(userInfo, fetchedToken)
                                return
                            }
                        }
                        // Reached when the reply is missing, failed or has no data; falls back to
                        // the stored login record without a token patch.
                        applyUserInfo(
                            LoginInfoManager.getLoginInfo(), null
                        )
                    }
                })
        }
    }

    fun reset() {
        lastRequestTime = 0L
        firstLoad = true
        userInfo = null
    }

    fun refreshUserInfo() {
        applyUserInfo(userInfo)
    }

    fun setUserInfo(newUserInfo: FenvanorUserInfo?) {
        applyUserInfo(newUserInfo)
    }

    /**
     * A null profile is ignored: the cache keeps its old value and nothing is published.
     */
    fun applyUserInfo(newUserInfo: FenvanorUserInfo?, token: String? = null) {
        newUserInfo?.let {
            userInfo = it
            // If the server profile came with an empty token and a fetched token is present, the
            // fetched token is copied in.
            if (TextUtils.isEmpty(userInfo?.token) && !TextUtils.isEmpty(token)) {
                userInfo?.token = token!!
            }
            if (firstLoad) {
                firstLoad = false
                // This runs only for the first applied profile. The nested fetch ends up back
                // here, but firstLoad is already false, so it cannot loop.
                if (userInfo?.userInfo == null) {
                    fetchUserInfo()
                }
            }
            LogUtils.verbose("setUserInfo==$newUserInfo")
            // Publishes the same object that was just stored in userInfo.
            userInfoLiveData.value = newUserInfo
        }
    }

    companion object {
        private var instance: UserInfoManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): UserInfoManager {
            if (instance == null) {
                instance = UserInfoManager()
            }
            return instance!!
        }
    }
}
