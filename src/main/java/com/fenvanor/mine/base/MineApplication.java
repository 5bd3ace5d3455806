/*
 * Module application class; onCreate adds nothing and only runs the setup inherited from
 * CommonApplication.
 */
package com.fenvanor.mine.base;

import com.fenvanor.common.CommonApplication;

/**
 * 描述：mine module 中的 application
 */
public class MineApplication extends CommonApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
