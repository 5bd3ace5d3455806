package com.fenvanor.overseas.facebook;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.a0;
import com.facebook.b0;
import com.facebook.e0;
import com.facebook.login.LoginManager;
import com.facebook.login.t;
import com.facebook.z;
import com.fenvanor.overseas.login.LoginCallback;
import com.fenvanor.overseas.login.LoginService;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FacebookLoginService implements LoginService {

    private z callbackManager;
    private LoginCallback callback;
    private Activity activity;

    /**
     * One listener is shared across logins. Every branch null-checks callback because onDestroy()
     * sets it to null.
     */
    private final a0<t> loginListener = new a0<t>() {
        @Override
        public void a(@NonNull FacebookException e) {
            if (callback != null) {
                callback.onError(-2, e.getMessage());
            }
        }

        @Override
        public void onSuccess(t result) {
            requestUserInfo(result.a());
        }

        @Override
        public void onCancel() {
            if (callback != null) {
                callback.onCancel();
            }
        }
    };

    /**
     * The same token is passed into handleUserInfo and becomes the map's "token" entry.
     */
    private void requestUserInfo(AccessToken accessToken) {
        GraphRequest request = GraphRequest.B(accessToken,
                (object, response) -> handleUserInfo(accessToken, object, response)
        );
        request.k();
    }

    /**
     * A response error is checked before the HTTP status, and only status 200 leads to onSuccess.
     * Any other status is reported as its number in text, e.g. 500 gives "500". A missing "id" or
     * "name" key, or a null object, throws and is reported with -2 through the catch.
     */
    private void handleUserInfo(AccessToken accessToken, JSONObject object, e0 response) {
        try {
            if (response.c() != null) {
                if (callback != null) {
                    callback.onError(-2, response.c().c());
                }

            } else if (response.b().getResponseCode() == HttpURLConnection.HTTP_OK) {

                if (callback != null) {
                    Map<String, String> userinfo = new HashMap<>();
                    userinfo.put("id", object.getString("id"));
                    String name = object.getString("name");
                    userinfo.put("name", TextUtils.isEmpty(name) ? "" : name);
                    userinfo.put("token", accessToken.m());
                    callback.onSuccess(userinfo);
                }
            } else {
                if (callback != null) {
                    callback.onError(-2, response.b().getResponseCode() + "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(-2, e.getMessage());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Throws NullPointerException if called before login(), because callbackManager is still
        // null.
        getCallbackManager().a(requestCode, resultCode, data);
    }

    @Override
    public void setCallback(LoginCallback callback) {
        // onStart fires here, when the callback is set, not in login(). A null callback throws
        // NullPointerException.
        this.callback = callback;
        callback.onStart();
    }

    @Override
    public void login(Activity activity) {
        this.activity = activity;
        if (!b0.x()) {
            b0.N(activity);
            b0.W(false);
        }
        // Each login() call creates a new callback manager, replacing any earlier one.
        callbackManager = z.a.a();
        LoginManager.g().v(getCallbackManager(), loginListener);
        // Only public_profile is passed; handleUserInfo reads just "id" and "name".
        List<String> permissionNeeds = Collections.singletonList("public_profile");
        LoginManager.g().q(this.activity, permissionNeeds);
    }

    z getCallbackManager() {
        return callbackManager;
    }

    @Override
    public void logout() {
        LoginManager.g().r();
    }

    @Override
    public void onDestroy() {
        // Null until login() has run.
        if (getCallbackManager() != null) {
            LoginManager.g().K(getCallbackManager());
        }
        callback = null;
        activity = null;
    }
}
