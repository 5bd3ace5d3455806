/*
 * Contract for a login provider: the host sets a callback, calls login, forwards activity results,
 * and calls onDestroy when finished.
 */
package com.fenvanor.overseas.login;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

public interface LoginService {
    void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

    void setCallback(LoginCallback callback);

    void login(Activity activity);

    void logout();

    void onDestroy();
}
