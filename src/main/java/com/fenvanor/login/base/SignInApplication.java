/*
 * Application subclass whose onCreate runs only CommonApplication's startup and adds no steps of
 * its own.
 */
package com.fenvanor.login.base;

import com.fenvanor.common.CommonApplication;

public class SignInApplication extends CommonApplication{

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
