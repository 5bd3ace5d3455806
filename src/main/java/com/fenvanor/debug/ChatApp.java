/*
 * Application that runs the base CommonApplication setup first, then initialises NimSessionManager
 * with itself.
 */
package com.fenvanor.debug;

import com.fenvanor.common.CommonApplication;
import com.fenvanor.nim.NimSessionManager;

public class ChatApp extends CommonApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        NimSessionManager.getInstance().init(this);
    }
}
