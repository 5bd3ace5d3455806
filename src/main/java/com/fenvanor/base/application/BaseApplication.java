/*
 * Application subclass that publishes itself through a static field once onCreate runs, and acts
 * as an app-wide ViewModelStoreOwner whose single ViewModelStore is created on first request.
 */
package com.fenvanor.base.application;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import java.util.Objects;

public class BaseApplication  extends Application implements ViewModelStoreOwner {

    private static BaseApplication instance;
    private ViewModelStore viewModelStore;

    public static BaseApplication getInstance() {
        // Throws NullPointerException with this message if called before onCreate has assigned the
        // instance.
        return Objects.requireNonNull(instance, "BaseApplication null");
    }
    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        if (viewModelStore == null) {
            viewModelStore = new ViewModelStore();
        }
        return viewModelStore;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
