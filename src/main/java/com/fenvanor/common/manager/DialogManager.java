/*
 * Shows one loading dialog at a time on the top activity and serves as the LoadingController's
 * loading view; show opens a cancelable dialog and dismiss closes it.
 */
package com.fenvanor.common.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import app.http.LoadingController;

import com.fenvanor.common.ActivityStackManager;
import com.fenvanor.ui.base.dialog.LoadingDialog;

public class DialogManager implements LoadingController.LoadingView {

    private LoadingDialog dialog;

    private static class SingletonHolder {

        @SuppressLint("StaticFieldLeak")
        private static final DialogManager INSTANCE = new DialogManager();
    }

    public static DialogManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Dismiss failures are swallowed and the reference is cleared regardless, so showDialog, which
     * calls this first, starts with no dialog.
     */
    public synchronized void dismissDialog() {
        Dialog d = this.dialog;
        if (d != null && d.isShowing()) {
            try {
                this.dialog.dismiss();
            } catch (Exception e) {
            }

        }
        this.dialog = null;
    }

    public void detach() {
        LoadingController.getInstance().setLoadingView(this);
    }

    @Override
    public void show() {
        showDefaultDialog();
    }

    public void showDefaultDialog() {
        showDialog(true);
    }

    @Override
    public void dismiss() {
        dismissDialog();
    }

    /**
     * Showing is skipped without notice when the top activity is not a FragmentActivity, is
     * destroyed or finishing, or has an inactive window. It is also skipped on API 30 and up,
     * where Activity.getDisplay exists, when the display is invalid. In each case dialog stays
     * null.
     */
    @SuppressLint("ResourceType")
    public synchronized void showDialog(boolean cancelable) {
        // 先关闭再显示
        dismissDialog();
        Activity activity = ActivityStackManager.getDefault().getTopActivity();
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity topActivity = (FragmentActivity) activity;
        if (Build.VERSION.SDK_INT >= 30 && !topActivity.getDisplay().isValid()) {
            return;
        }

        if (topActivity.isDestroyed() || topActivity.isFinishing()) {
            return;
        }

        if (!topActivity.getWindow().isActive()) {
            return;
        }
        try {
            dialog = new LoadingDialog(topActivity);
            dialog.setCancelable(cancelable);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            dialog = null;
        }

    }

}
