// Stand-in for Google Sign-In (play-services-auth): the account comes from the Android account chooser, the identity is made from it.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    /** Status code of a sign-in the user left without picking an account. */
    static final int SIGN_IN_CANCELLED = 12501;
    static GoogleSignInAccount lastAccount;
    static GoogleSignInOptions lastOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        lastOptions = options;
        return new GoogleSignInClient();
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        lastOptions = options;
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    /** Reads the account the chooser returned; none means the user cancelled. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (name == null || name.isEmpty()) {
            return Task.failed(new ApiException(SIGN_IN_CANCELLED, "sign-in cancelled"));
        }
        lastAccount = new GoogleSignInAccount(name, lastOptions.serverClientId);
        return Task.of(lastAccount);
    }
}
