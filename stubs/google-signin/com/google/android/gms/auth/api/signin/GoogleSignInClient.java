// Stand-in for Google Sign-In (play-services-auth): the account comes from the Android account chooser, the identity is made from it.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, null, null, null, null);
    }

    public Task<Void> signOut() {
        GoogleSignIn.lastAccount = null;
        return Task.of(null);
    }
}
