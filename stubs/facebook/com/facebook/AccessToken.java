// Stand-in for the Facebook SDK (facebook-core/-login): the account comes from the Android account chooser, the identity is made from it; nothing is sent.
package com.facebook;

/** token "fbtoken-" + account name, user id "fb-" + account name. */
public final class AccessToken {
    private final String accountName;

    public AccessToken(String accountName) {
        this.accountName = accountName;
    }

    public String getToken() {
        return "fbtoken-" + accountName;
    }

    public String getUserId() {
        return "fb-" + accountName;
    }

    String getName() {
        return accountName;
    }
}
