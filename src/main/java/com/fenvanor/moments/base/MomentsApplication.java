/*
 * Startup entry that adds nothing of its own and passes onCreate straight through to
 * CommonApplication.
 */
package com.fenvanor.moments.base;

import com.fenvanor.common.CommonApplication;

public class MomentsApplication extends CommonApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
