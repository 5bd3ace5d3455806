/*
 * Deprecated lifecycle observer whose ON_DESTROY callback dismisses its dialog field whenever that
 * field holds a dialog.
 */
package com.fenvanor.common.dialog;

import android.app.Dialog;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

@Deprecated
public class QuickMatchDialog implements LifecycleObserver {

    private Dialog dialog;

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void stopDialogInfo() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

}
