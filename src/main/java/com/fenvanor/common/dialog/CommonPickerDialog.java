/*
 * Places a picker library's view in a dialog anchored at the bottom, with custom cancel and
 * confirm buttons and a title. onCreate receives the picker; it inflates the header layout,
 * inserts the picker's view, builds the dialog and registers this object with the host activity's
 * lifecycle, so the dialog is dismissed when the activity is destroyed. showDialog, dismissDialog
 * and the click handling all need onCreate to have run. Confirm asks the optional listener first,
 * then hands the choice to the picker.
 */
package com.fenvanor.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.config.R;

import org.jaaksi.pickerview.dialog.IPickerDialog;
import org.jaaksi.pickerview.dialog.OnPickerChooseListener;
import org.jaaksi.pickerview.picker.BasePicker;

public class CommonPickerDialog implements IPickerDialog, View.OnClickListener, LifecycleObserver {

    /**
     * Static, so it is shared by all instances and read when each dialog is built in onCreate(). A change
     * affects only dialogs built afterwards.
     */
    public static boolean canceledOnTouchOutside = true;

    /**
     * Runs on the host activity's ON_DESTROY because onCreate registers this object as an
     * observer; it dismisses any dialog still open then.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void stopDialogInfo() {
        if (dialog != null){
            LogUtils.printXml("stopDialogInfo----------------");
            dialog.dismiss();
        }
    }

    private BasePicker picker;
    private Dialog dialog;
    /**
     * Optional; with null, confirm always dismisses and passes the choice on, and cancel only
     * dismisses.
     */
    protected OnPickerChooseListener listener;
    private LinearLayout timeLayout;
    private TextView btnCancel, btnConfirm, tvTitle;

    @Override
    public void onCreate(BasePicker picker) {
        this.picker = picker;
        LinearLayout topContent = picker.view();
        // The picker view's context must be a FragmentActivity, otherwise the cast below throws
        // ClassCastException.
        final Context context = topContent.getContext();
        ((FragmentActivity)context).getLifecycle().addObserver(CommonPickerDialog.this);
        // Inflated without a parent; the layout must already hold at least two children for the
        // picker view to be inserted at index 2.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.common_dialog_pickerview_custom, null);
        btnCancel = layout.findViewById(R.id.btn_cancel);
        btnConfirm = layout.findViewById(R.id.btn_confirm);
        tvTitle = layout.findViewById(R.id.tv_title);
        timeLayout = layout.findViewById(R.id.mLlTime);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        // the picker's own view goes below the custom header rows
        layout.addView(topContent, 2);
        dialog = new Dialog(context, R.style.dialog_pickerview){
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Reads the outer dialog field, which is assigned by the time show() makes this
                // onCreate run; the window then fills the width, wraps its height and sits at the
                // bottom.
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setWindowAnimations(R.style.picker_dialog_anim);
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);
                    window.setGravity(Gravity.BOTTOM);
                }
            }
        };
        // Reads the static flag when this dialog is built.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setContentView(layout);
    }

    @Override
    public void showDialog() {
        // onCreate() must have run first, because dialog is null until then.
        dialog.show();
    }

    /**
     * Returns null until onCreate has run.
     */
    public View getCancelButton() {
        return btnCancel;
    }

    public View getConfirmButton() {
        return btnConfirm;
    }

    /**
     * Needs onCreate to have run first, like showDialog.
     */
    public void dismissDialog() {
        dialog.dismiss();
    }

    /**
     * Subclasses that override onClick must call this method so that cancel and confirm still
     * work.
     */
    @CallSuper
    @Override
    public void onClick(View v) {
        // While picker.canSelected() is false, both buttons are ignored.
        if (!picker.canSelected()) {
            return;
        }
        // Matched by view identity, so clicks from other views that use this listener do nothing.
        if (v == getConfirmButton()) {
            // With no listener, confirm always dismisses. A listener returning false from onConfirm()
            // keeps the dialog open and skips picker.onConfirm().
            if (listener == null || listener.onConfirm()) {
                // Dismissed before picker.onConfirm(), so the picker handles the choice once the
                // dialog is closed.
                dialog.dismiss();
                picker.onConfirm();
            }
        } else if (v == getCancelButton()) {
            // Cancel always dismisses first; the listener is told afterwards and cannot keep the
            // dialog open.
            dismissDialog();
            if (listener != null) {
                listener.onCancel();
            }
        }
    }
}
