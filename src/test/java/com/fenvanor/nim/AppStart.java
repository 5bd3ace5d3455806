package com.fenvanor.nim;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

/** Test helper: starts routing and the IM as the app does, once per test process (the IM stand-in keeps its observers). */
public final class AppStart {
    private static boolean started;

    private AppStart() {
    }

    public static void once(Application app) {
        if (!started) {
            started = true;
            ARouter.init(app);
            NimSessionManager.getInstance().init(app);
        }
    }
}
