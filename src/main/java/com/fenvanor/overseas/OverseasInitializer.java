/*
 * Hooks overseas services into the app context lifecycle as a holder-based singleton. Attach,
 * resume and pause do nothing; all setup happens on a state change.
 */
package com.fenvanor.overseas;

import android.content.Context;

import com.fenvanor.common.AppContextHook;
import com.fenvanor.overseas.init.AppInitHelper;

public final class OverseasInitializer implements AppContextHook {

    private OverseasInitializer() {
    }

    public static OverseasInitializer getInstance() {
        return InitializerHolder.INSTANCE;
    }

    @Override
    public void onAttach(Context applicationContext) {
    }

    @Override
    public void onResume(Context applicationContext) {
    }

    @Override
    public void onPause(Context applicationContext) {
    }

    @Override
    public void onStateChanged(Context applicationContext, boolean isProduct) {
        OverseasPaymentManager.getInstance().init(applicationContext);
        AppInitHelper.init(applicationContext, isProduct);
        AppsFlyerManager.getInstance().init(isProduct);
        FirebaseAnalyticsManager.getInstance().init();
    }

    private static final class InitializerHolder {
        private static final OverseasInitializer INSTANCE = new OverseasInitializer();
    }
}
