/*
 * Wraps a BottomSheetDialog reference and dismisses it on request or when an observed lifecycle is
 * destroyed. Both paths skip a null reference.
 */
package com.fenvanor.common.dialog;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PersonOptionBottomDialog implements LifecycleObserver {

    private BottomSheetDialog bottomSheet;


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void stopDialogInfo() {
        dismissDialog();
    }

    public void dismissDialog() {
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
    }
}
