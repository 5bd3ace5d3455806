/*
 * Deprecated lifecycle observer that dismisses its held Dialog when the observed owner reaches
 * ON_DESTROY; the null check makes that a no-op when no dialog is held.
 */
package com.fenvanor.common.dialog;

import android.app.Dialog;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

@Deprecated
public class SignInDialog implements LifecycleObserver {
    private Dialog dialog;

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void stopDialogInfo() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
