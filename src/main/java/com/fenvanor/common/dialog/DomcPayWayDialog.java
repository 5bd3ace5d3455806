/*
 * Bottom sheet where the user picks a payment channel for a product and confirms. It is used
 * builder-style. create() inflates the views and must run before bindProduct, setGroupHidden or
 * show, which all touch those views. Each visible radio button carries its PayConfigBean as its
 * tag, and submit hands the checked one to the listener set through setOnPayWaySelectedListener.
 * The constructor registers with the activity lifecycle so the sheet is dismissed when the
 * activity is destroyed.
 */
package com.fenvanor.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.bean.PayConfigBean;
import com.fenvanor.common.bean.ProductBean;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.config.R;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

public class DomcPayWayDialog implements LifecycleObserver {
    public interface PayWayListener { void onPayWaySelected(PayConfigBean config); }

    private BottomSheetDialog sheet;
    private TextView submitButton;
    private RadioGroup payGroup;
    private TextView diamondText;
    private TextView moneyText;
    private PayWayListener listener;
    private boolean groupHidden;
    private View groupView;
    private Context context;

    /**
     * context must be a FragmentActivity or the lifecycle cast throws.
     */
    public DomcPayWayDialog(Context context) {
        this.context = context;
        ((FragmentActivity) context).getLifecycle().addObserver(this);
    }

    private void bindSubmitClick() {
        submitButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                // Nothing is reported when no button is checked or the checked one has no config
                // tag; the sheet closes either way.
                if (listener != null && payGroup.findViewById(payGroup.getCheckedRadioButtonId()) != null && payGroup.findViewById(payGroup.getCheckedRadioButtonId()).getTag() != null) {
                    PayConfigBean config = (PayConfigBean) payGroup.findViewById(payGroup.getCheckedRadioButtonId()).getTag();
                    listener.onPayWaySelected(config);
                }
                dismiss();
            }
        });
    }


    private void setupBottomSheetCallback() {
        // Reads the material bottom sheet container inside the dialog so its drag states can be
        // watched.
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(sheet.getDelegate().findViewById(R.id.design_bottom_sheet));
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Dragging the sheet fully down dismisses the dialog. The behaviour is then reset
                // to collapsed so a later show() does not open in the hidden state.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    if (sheet != null) {
                        sheet.dismiss();
                    }
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) { }
        });
    }


    /**
     * Called by the lifecycle on destroy and also by the close button in create().
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void stopDialogInfo() {
        if (sheet != null) {
            LogUtils.printXml("stopDialogInfo----------------");
            sheet.dismiss();
        }
    }


    public DomcPayWayDialog create() {
        sheet = new BottomSheetDialog(context, R.style.mine_BottomSheetDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.common_domc_dialog_bottom_pay, null, false);
        submitButton = view.findViewById(R.id.mBtnSubmit);
        payGroup = view.findViewById(R.id.mRg);
        diamondText = view.findViewById(R.id.mTvDiamond);
        moneyText = view.findViewById(R.id.mTvMoney);
        groupView = view.findViewById(R.id.groupUi);

        bindSubmitClick();

        view.findViewById(R.id.mViewClose).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                stopDialogInfo();
            }
        });

        view.findViewById(R.id.tv_agree).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                AppRouter.openWebView("https://oss.service.example/agreement/recharge.html");
            }
        });

        sheet.setContentView(view);
        setupBottomSheetCallback();
        return this;
    }

    public void dismiss() {
        if (sheet != null) {
            sheet.dismiss();
        }
    }

    public DomcPayWayDialog setOnPayWaySelectedListener(PayWayListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Configs map to fixed slots: platform 3 to the first radio button, platform 8 to the second,
     * and other platforms are skipped. A config with pay equal to 1 becomes checked; if both are
     * flagged, the later one in the list wins because a RadioGroup keeps one button checked.
     * product must not be null.
     */
    public DomcPayWayDialog bindProduct(ProductBean product, List<PayConfigBean> payConfigList) {
        if (payConfigList != null) {
            for (PayConfigBean config : payConfigList) {
                if (config.platform == 3) {
                    ((RadioButton)payGroup.getChildAt(0)).setTag(config);
                    ((RadioButton)payGroup.getChildAt(0)).setVisibility(View.VISIBLE);
                    if (config.pay == 1) { //默认选中
                        ((RadioButton)payGroup.getChildAt(0)).setChecked(true);
                    }
                } else if (config.platform == 8) {
                    ((RadioButton)payGroup.getChildAt(1)).setTag(config);
                    ((RadioButton)payGroup.getChildAt(1)).setVisibility(View.VISIBLE);
                    if (config.pay == 1) { //默认选中
                        ((RadioButton)payGroup.getChildAt(1)).setChecked(true);
                    }
                }
            }
        }
        diamondText.setText(String.format(context.getString(R.string.base_pay_diamond_count), String.valueOf(product.getTotalRechargeCoin())));
        // Currency and price are joined with no separator, e.g. "$" and "4.99" show as "$4.99".
        moneyText.setText(product.getCurrency() + product.getPrice());

        return this;
    }

    public DomcPayWayDialog setGroupHidden(boolean hidden) {
        this.groupHidden = hidden;
        groupView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        return this;
    }

    public void show() {
        // Does nothing if create() was never called.
        if (sheet != null) sheet.show();
    }
}
