package com.peltelix.business;

import android.app.Application;

import com.fenvanor.overseas.OverseasInitializer;

/**
 * Start-up hooks of the business module, called by the Application. It starts the overseas
 * services (billing, AppsFlyer, Firebase), which nothing else starts.
 */
public class BusinessManager {
    private static final BusinessManager INSTANCE = new BusinessManager();
    /** AppApplication passes EnvConfigLoader.isOnline(): the product (online) build. */
    private boolean isProduct;

    private BusinessManager() {
    }

    public static BusinessManager getInstance() {
        return INSTANCE;
    }

    public void onPreInit(Application application, boolean isProduct) {
        this.isProduct = isProduct;
        OverseasInitializer.getInstance().onAttach(application);
    }

    public void onCreate(Application application) {
        OverseasInitializer.getInstance().onStateChanged(application, isProduct);
    }

    public void onAppReady(Application application) {
    }

    public void onDebugInit(Application application) {
    }
}
