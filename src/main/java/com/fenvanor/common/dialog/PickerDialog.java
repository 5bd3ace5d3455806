/*
 * Implements the pickerview library's dialog hook. The picker passes itself to onCreate(), and
 * this class wraps the picker's view in a bottom-anchored, full-width dialog under a header of
 * cancel, confirm and title views plus a time container. Confirm and cancel clicks go through an
 * optional OnPickerChooseListener, and the dialog dismisses itself when the host activity is
 * destroyed. showDialog() and dismissDialog() need onCreate() to have run, because only it creates
 * the dialog.
 */
package com.fenvanor.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

public class PickerDialog implements IPickerDialog, View.OnClickListener, LifecycleObserver {

    /**
     * Static, so it is shared by all instances. It is read only while onCreate() builds the dialog, so
     * later changes do not affect existing dialogs.
     */
    public static boolean canceledOnTouchOutside= true;
    /**
     * Null until onCreate() runs.
     */
    private Dialog dialog;
    private BasePicker pickerView;
    private TextView cancelView;
    private TextView confirmView;
    private TextView titleView;
    private LinearLayout timeLayout;

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void stopDialogInfo() {
        if (dialog != null) {
            LogUtils.printXml("stopDialogInfo----------------");
            dialog.dismiss();
        }
    }

    /**
     * The picker's context must be a FragmentActivity; the cast fails otherwise. The getters below
     * return null before this runs.
     */
    @Override
    public void onCreate(BasePicker pickerView) {
        this.pickerView = pickerView;

        LinearLayout parentView = pickerView.view();
        Context mContext = parentView.getContext();

        FragmentActivity activity = (FragmentActivity) mContext;
        activity.getLifecycle().addObserver(this);

        // 构建dialog的视图
        LinearLayout dialogView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.common_dialog_pickerview_custom, null);
        // 保存对头部组件的引用
        cancelView = dialogView.findViewById(R.id.btn_cancel);
        confirmView = dialogView.findViewById(R.id.btn_confirm);
        titleView = dialogView.findViewById(R.id.tv_title);
        timeLayout = dialogView.findViewById(R.id.mLlTime);
        // 添加监听
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        // 把时间选取器放入dialog中
        dialogView.addView(parentView, 2);

        dialog = new Dialog(mContext, R.style.dialog_pickerview) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Reading the outer field works because Dialog.onCreate runs at the first show(),
                // after the field has been assigned.
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setWindowAnimations(R.style.picker_dialog_anim);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setGravity(Gravity.BOTTOM);
                }
            }
        };
        // The static flag is read only at this point, so its value at creation time decides.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setContentView(dialogView);
    }

    /**
     * Requires onCreate() to have built the dialog first.
     */
    @Override
    public void showDialog() {
        dialog.show();
    }

    /**
     * 获取 pickerView 的取消view
     */
    public View getCancelButton() {
        return cancelView;
    }

    /**
     * 获取 pickerView 的确定view
     */
    public View getConfirmButton() {
        return confirmView;
    }

    /**
     * 获取时间选择容器， LinearLayout，可以直接操作view
     */
    public View getTimeLayout() {
        return timeLayout;
    }

    /**
     * 获取title，可以直接操作view
     */
    public TextView getTitleView() {
        return titleView;
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    /**
     * Clicks are ignored while the picker reports it cannot select. Subclasses overriding this
     * must call super to keep the dismiss logic.
     */
    @CallSuper
    @Override
    public void onClick(View v) {
        if (!pickerView.canSelected()) {
            return;
        }
        if (v == getConfirmButton()) {
            // With no listener, confirm always dismisses. A listener can block the dismiss by
            // returning false from onConfirm().
            if (listener == null || listener.onConfirm()) {
                dialog.dismiss();
                pickerView.onConfirm();
            }
        } else if (v == getCancelButton()) {
            // Cancel dismisses whether or not a listener exists, and notifies the listener
            // afterwards.
            dismissDialog();
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    /**
     * Null unless set by a subclass or by code in this package. Null means cancel notifies no one.
     */
    protected OnPickerChooseListener listener;
}
