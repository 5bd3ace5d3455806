// Stand-in for Google Sign-In (play-services-auth): the account comes from the Android account chooser, the identity is made from it.
package com.google.android.gms.auth.api.signin;

/** id "g-" + account name; the ID token names the client id it was asked for and the account. */
public class GoogleSignInAccount {
    private final String email;
    private final String serverClientId;

    GoogleSignInAccount(String email, String serverClientId) {
        this.email = email;
        this.serverClientId = serverClientId;
    }

    public String getId() {
        return "g-" + email;
    }

    public String getIdToken() {
        return serverClientId == null ? null : "gtoken-" + serverClientId + "-" + email;
    }

    public String getDisplayName() {
        int at = email.indexOf('@');
        return at > 0 ? email.substring(0, at) : email;
    }

    public String getServerAuthCode() {
        return null;
    }
}
