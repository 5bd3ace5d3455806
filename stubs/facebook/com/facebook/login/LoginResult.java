// Stand-in for the Facebook SDK (facebook-core/-login): the account comes from the Android account chooser, the identity is made from it; nothing is sent.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
