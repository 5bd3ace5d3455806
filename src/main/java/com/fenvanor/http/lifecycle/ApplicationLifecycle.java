package com.fenvanor.http.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/** A lifecycle owner for requests that belong to no screen: it is always resumed. */
public class ApplicationLifecycle implements LifecycleOwner {
    private final LifecycleRegistry registry = LifecycleRegistry.createUnsafe(this);

    public ApplicationLifecycle() {
        registry.setCurrentState(Lifecycle.State.RESUMED);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
