/*
 * Acts as the OkHttp CookieJar for the app, keeping cookies in a static CookieStore shared by
 * every instance. OkHttp calls saveFromResponse to add each response cookie to the store and
 * loadForRequest to read them back. buildSessionUrl reuses the same store to build a WebSocket
 * URL. That URL is made from HttpsConfig.imWssUrl, the login token, the SESSION cookie and the
 * user id.
 */
package com.fenvanor.common.http.cookie;

import android.content.Context;
import android.text.TextUtils;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.router.services.ILoginService;
import com.fenvanor.common.navigation.AppRouter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 管理会话cookie的CookieJar
 */
public class SessionCookieJar implements CookieJar {
    /**
     * Static, so the store created by the first constructor call is reused by all later instances.
     */
    private static CookieStore cookieStore;//cookie存储
    private static SessionCookieJar instance;
    private static Context context;

    public SessionCookieJar(Context context) {
        // Assigns the static field, so each new instance replaces the context used by
        // buildSessionUrl.
        this.context = context;

        if (cookieStore == null) {
            cookieStore = new CookieStore(context);
        }
    }

    public static SessionCookieJar getInstance(Context context) {

        // Lazy creation without synchronization; the constructor is also public, so other
        // instances can still exist.
        if (instance == null) {
            instance = new SessionCookieJar(context);
        }

        return instance;
    }


    public CookieStore getCookieStore() {
        return cookieStore;
    }


    public void clearCookieStore() {
        cookieStore.removeAll();
    }

    /**
     * 构建ws连接的session
     */
    public synchronized String buildSessionUrl(HttpUrl url) {
        String imSession = null;
        String baseUrl = null;
        String userId = null;
        String token = LoginInfoManager.getToken();
        // Without a token no URL is built and null is returned.
        if (TextUtils.isEmpty(token)) {
            return null;
        }

        try {
            token = URLEncoder.encode(token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Computed before the url check; it is returned only when the store has no cookies for the
        // url.
        baseUrl = HttpsConfig.imWssUrl + token;

        if (url == null) {
            return null;
        }

        // The lookup goes through getInstance with the stored context, which reaches the same
        // static cookieStore.
        List<Cookie> cks = getInstance(context).getCookieStore().get(url);

        if (cks == null || cks.size() <= 0) {
            return baseUrl;
        }

        String sessionValue = "";
        // Only the first cookie named SESSION is used; the loop breaks after it.
        for (Cookie ck : cks) {
            if (!"SESSION".equals(ck.name())) {
                continue;
            }
            try {
                // If URL encoding fails, the raw value is used instead.
                sessionValue = URLEncoder.encode(ck.value(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                sessionValue = ck.value();
            }
            break;
        }

        // Cookies exist but none is named SESSION, so imSession is still null and null is
        // returned, not baseUrl.
        if (TextUtils.isEmpty(sessionValue)) {
            return imSession;
        }

        // Example: token "a b" encodes to "a+b"; with session "xyz" and user id "42" the result is
        // imWssUrl + "session=xyz&token=a+b&userId=42".
        imSession = HttpsConfig.imWssUrl + "session=" + sessionValue + "&token=" + token;

        // 优先从用户服务获取用户ID
        ILoginService loginService = AppRouter.getLoginService();
        if (loginService != null) {
            FenvanorUserInfo fenvanorUserInfo = loginService.getUserInfo();
            if (fenvanorUserInfo != null && !TextUtils.isEmpty(fenvanorUserInfo.id)) {
                userId = fenvanorUserInfo.id;
                imSession += "&userId=" + userId;
            }
        }

        // 回退到本地保存的用户ID
        if (TextUtils.isEmpty(userId)) {
            // Reached only when the login service is missing or gave no id, so userId is appended
            // at most once.
            userId = LoginInfoManager.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                imSession += "&userId=" + userId;
            }
        }

        return imSession;
    }

    /**
     * 加载指定入参url地址的cookie
     */
    @Override
    public List<Cookie> loadForRequest(HttpUrl url) { //url 是访问服务器的地址
        List<Cookie> covers = cookieStore.get(url);
        // A null from the store is turned into an empty list so OkHttp always gets a list back.
        if (covers == null) covers = new ArrayList<>();
        return covers;
    }

    /**
     * 保存响应返回的cookie
     */
    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> covers) {

        // An empty or null list is ignored; otherwise every cookie is added under the request url,
        // its name is logged, and replacement rules are left to CookieStore.add.
        if (covers == null || covers.size() <= 0) return;
        for (Cookie cookie : covers) {
            LogUtils.info("--saveFromResponse---1-" + cookie.name());
            cookieStore.add(url, cookie);
        }
    }
}
