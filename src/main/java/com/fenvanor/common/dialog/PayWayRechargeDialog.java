/*
 * Offers payment methods as radio buttons in a bottom sheet and reports the choice by its child
 * position, then closes the sheet. Construct it with a FragmentActivity, call build() before
 * showDialog(), and set the listener before the user picks. Dragging the sheet to hidden dismisses
 * it, and so does destruction of the host activity.
 */
package com.fenvanor.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.fenvanor.config.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PayWayRechargeDialog implements LifecycleObserver {

    private BottomSheetDialog dialog;
    private Context context;
    /**
     * May be null; a selection then only dismisses the sheet.
     */
    private OnPayWaySelectedListener listener;

    private RadioGroup payWayGroup;

    public interface OnPayWaySelectedListener {
        void onSelected(int type);
    }

    /**
     * The context must be a FragmentActivity so this can observe its lifecycle; any other context
     * throws ClassCastException.
     */
    public PayWayRechargeDialog(Context context) {
        this.context = context;
        FragmentActivity activity = (FragmentActivity) context;
        activity.getLifecycle().addObserver(this);
    }

    /**
     * 设置选中变化监听器
     */
    private void setupCheckListener() {
        payWayGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (listener != null) {
                    // The index is the checked button's position among all of the group's
                    // children, for example the third child gives 2. With nothing checked, the id
                    // is -1, the lookup finds no view and indexOfChild reports -1.
                    int checkedIndex = payWayGroup.indexOfChild(payWayGroup.findViewById(payWayGroup.getCheckedRadioButtonId()));
                    listener.onSelected(checkedIndex);
                }
                // 选择完成后关闭对话框
                dismissDialog();
            }
        });
    }

    /**
     * 设置BottomSheetDialog行为
     */
    private void setupBehavior() {
        // Runs after setContentView in build(), when BottomSheetDialog has placed its
        // design_bottom_sheet container.
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(dialog.getDelegate().findViewById(R.id.design_bottom_sheet));
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                // 当底部弹窗状态变为隐藏时，关闭对话框
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Resets the state to collapsed, so a later showDialog() on the same dialog
                    // does not open in the hidden state.
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {

            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void stopDialogInfo() {
        dismissDialog();
    }

    /**
     * Each call creates a new dialog and views, replacing the earlier ones.
     */
    public PayWayRechargeDialog build() {
        this.dialog = new BottomSheetDialog(context,R.style.mine_BottomSheetDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_recharge_pay_way, null, false);
        payWayGroup = (RadioGroup) view.findViewById(R.id.mRg);

        setupCheckListener();

        dialog.setContentView(view);
        setupBehavior();
        return this;
    }

    /**
     * Does nothing until build() has created the dialog.
     */
    public void showDialog() {
        if (this.dialog != null) {
            this.dialog.show();
        }
    }


    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public PayWayRechargeDialog setOnPayWaySelectedListener(OnPayWaySelectedListener listener) {
        this.listener = listener;
        return this;
    }
}
