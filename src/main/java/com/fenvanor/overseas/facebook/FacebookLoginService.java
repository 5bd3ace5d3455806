/*
 * Signs a user in with Facebook and reports the outcome through a LoginCallback. login initializes
 * the SDK if needed, creates a fresh CallbackManager, registers loginListener on the shared
 * LoginManager and starts a read-permission login asking only for public_profile. The host
 * activity must then pass its onActivityResult calls here so the manager can deliver the result. A
 * successful login triggers an asynchronous Graph me request, whose reply handleUserInfo turns
 * into an id/name/token map or an error. onDestroy unregisters the manager and drops the callback
 * and activity, which is why the listener and handleUserInfo check the callback for null before
 * each call.
 */
package com.fenvanor.overseas.facebook;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.CallbackManager;
import com.fenvanor.overseas.login.LoginCallback;
import com.fenvanor.overseas.login.LoginService;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FacebookLoginService implements LoginService {

    /**
     * Replaced on each login call and null until the first one, so onActivityResult before login
     * throws NullPointerException.
     */
    private CallbackManager callbackManager;
    private LoginCallback callback;
    private Activity activity;

    /**
     * Registered with LoginManager in login; errors and cancels go straight to the callback, while
     * a success needs one more Graph round trip before the user is reported.
     */
    private final FacebookCallback<LoginResult> loginListener = new FacebookCallback<LoginResult>() {
        @Override
        public void onError(@NonNull FacebookException e) {
            if (callback != null) {
                callback.onError(-2, e.getMessage());
            }
        }

        @Override
        public void onSuccess(LoginResult result) {
            requestUserInfo(result.getAccessToken());
        }

        @Override
        public void onCancel() {
            if (callback != null) {
                callback.onCancel();
            }
        }
    };

    private void requestUserInfo(AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken,
                (object, response) -> handleUserInfo(accessToken, object, response)
        );
        request.executeAsync();
    }

    /**
     * Every failure path reports code -2, the LoginCallback code for other errors. Example: a 200
     * reply whose JSON lacks "name" makes getString throw, and the catch reports the exception
     * message instead of a partial map.
     */
    private void handleUserInfo(AccessToken accessToken, JSONObject object, GraphResponse response) {
        try {
            if (response.getError() != null) {
                if (callback != null) {
                    callback.onError(-2, response.getError().getErrorMessage());
                }

            } else if (response.getConnection().getResponseCode() == HttpURLConnection.HTTP_OK) {

                if (callback != null) {
                    Map<String, String> userinfo = new HashMap<>();
                    userinfo.put("id", object.getString("id"));
                    String name = object.getString("name");
                    userinfo.put("name", TextUtils.isEmpty(name) ? "" : name);
                    userinfo.put("token", accessToken.getToken());
                    callback.onSuccess(userinfo);
                }
            } else {
                if (callback != null) {
                    callback.onError(-2, response.getConnection().getResponseCode() + "");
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
        getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCallback(LoginCallback callback) {
        this.callback = callback;
        // The callback must be non-null: onStart fires here at once, not when login begins.
        callback.onStart();
    }

    @Override
    public void login(Activity activity) {
        this.activity = activity;
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(activity);
            FacebookSdk.setAutoLogAppEventsEnabled(false);
        }
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(getCallbackManager(), loginListener);
        List<String> permissionNeeds = Collections.singletonList("public_profile");
        LoginManager.getInstance().logInWithReadPermissions(this.activity, permissionNeeds);
    }

    CallbackManager getCallbackManager() {
        return callbackManager;
    }

    @Override
    public void logout() {
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onDestroy() {
        // The null check covers onDestroy before any login, when no manager was ever created.
        if (getCallbackManager() != null) {
            LoginManager.getInstance().unregisterCallback(getCallbackManager());
        }
        callback = null;
        activity = null;
    }
}
