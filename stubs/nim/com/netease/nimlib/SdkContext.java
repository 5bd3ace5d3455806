// Stand-in for the NetEase IM SDK: SDK-wide context and account.
package com.netease.nimlib;

import android.content.Context;

public class SdkContext {
    public static Context getContext() {
        return ImServer.get().getContext();
    }

    public static String getAccount() {
        return ImServer.get().getAccount();
    }
}
