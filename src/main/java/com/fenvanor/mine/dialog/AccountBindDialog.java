/*
 * Builds a bottom-sheet form for account binding details: name, phone, email, account ID, account
 * name, a region row and a currency picker. build inflates the layout, finds every view and
 * attaches listeners, so it must run before show, setAccountHint and setTitle. One shared
 * TextWatcher enables submit only when a currency, an account name and an account ID are all
 * filled. Submitting packs the trimmed fields into a BindInfoBean for the listener and then
 * dismisses the sheet, whether or not a listener is set. The sheet is also dismissed when the
 * owning activity reaches ON_DESTROY.
 */
package com.fenvanor.mine.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.bean.MetaBean;
import com.fenvanor.common.dialog.PickerDialog;
import com.fenvanor.mine.R;
import com.fenvanor.mine.bean.BindInfoBean;
import com.fenvanor.mine.bean.RegionBean;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.OptionPicker;

/**
 * 账号绑定信息
 */
public class AccountBindDialog implements OptionPicker.OnOptionSelectListener, LifecycleObserver {
    private Context context;
    private BottomSheetDialog dialog;

    private TextView titleView;
    /**
     * Replaced by a fresh picker on each currency tap; onOptionSelect tells pickers apart by the
     * tag set on them.
     */
    private OptionPicker pickerView;

    private View addressView;
    private View currencyLayout;
    /**
     * Shows the chosen currency label, while its tag holds the matching value that submit sends.
     */
    private TextView currencyText;

    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText emailEdit;
    private EditText cardIdEdit;
    private EditText accountNameEdit;
    private Button submitButton;
    /**
     * Read when the currency row is tapped, so setMetaList takes effect for any tap after it;
     * until then the picker gets an empty list.
     */
    List<MetaBean> metaList = new ArrayList<>();

    private OnBindSubmitListener listener;

    public interface OnBindSubmitListener {
        void onSubmit(BindInfoBean bean);
    }

    /**
     * Throws ClassCastException unless context is a FragmentActivity; registering as an observer
     * is what lets stopDialogInfo run on ON_DESTROY.
     */
    public AccountBindDialog(Context context) {
        this.context = context;
        ((FragmentActivity) context).getLifecycle().addObserver(this);
    }

    /**
     * The same watcher goes on all five fields, so any edit re-runs the submit check, even edits
     * to fields the check does not read.
     */
    private void bindListeners() {
        nameEdit.addTextChangedListener(textWatcher);
        phoneEdit.addTextChangedListener(textWatcher);
        emailEdit.addTextChangedListener(textWatcher);
        cardIdEdit.addTextChangedListener(textWatcher);
        accountNameEdit.addTextChangedListener(textWatcher);

        // 地址
        addressView.setOnClickListener(new DebouncedClickListener() {
            @Override protected void onClickEvent(View v) {
                new RegionBottomDialog(context).build().setOnRegionSelectedListener(new RegionBottomDialog.OnRegionSelectedListener() {
                    @Override
                    public void onRegionSelected(RegionBean info) {
                    }
                }).build().show();
            }
        });
        // 币种
        currencyLayout.setOnClickListener(new DebouncedClickListener() {
            @Override protected void onClickEvent(View v) {
                // A new picker is made on every tap. The "money" string given here must match the
                // check in onOptionSelect, or the selection is ignored.
                pickerView = new OptionPicker.Builder(context, 1, AccountBindDialog.this).create();
                pickerView.setTag("money");
                pickerView.setData(metaList);
                ((PickerDialog) pickerView.dialog()).getTitleView().setVisibility(View.VISIBLE);
                ((PickerDialog) pickerView.dialog()).getTitleView().setText(context.getString(R.string.mine_bind_currency));
                pickerView.show();
            }
        });
        // 提交
        submitButton.setOnClickListener(new DebouncedClickListener() {
            @Override protected void onClickEvent(View v) {
                // Without a listener nothing is sent, but the sheet still closes below.
                if (listener != null) {
                    BindInfoBean info = new BindInfoBean();
                    info.setUserName(nameEdit.getText().toString().trim());
                    info.setAccountName(accountNameEdit.getText().toString().trim());
                    info.setPhone(phoneEdit.getText().toString().trim());
                    // Sends the value stored in the tag by onOptionSelect, not the visible label. An unset tag
                    // becomes the text "null" through String.valueOf.
                    info.setCurrency(String.valueOf(currencyText.getTag()));
                    info.setEmail(emailEdit.getText().toString().trim());
                    info.setAccountId(cardIdEdit.getText().toString().trim());
                    listener.onSubmit(info);
                }
                dismiss();
            }
        });
    }

    private void setupBottomSheet() {
        // design_bottom_sheet is the Material container inside BottomSheetDialog and exists only
        // after setContentView, which is why build calls this method last.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(dialog.getDelegate().findViewById(R.id.design_bottom_sheet));
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // On a swipe fully away, close the dialog and reset the behavior to collapsed so
                // it is not left in the hidden state for the next show.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    if (dialog != null) dialog.dismiss();
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

    }


    /**
     * Reads views that build assigns; onOptionSelect also calls it directly with null, which works
     * because the editable argument is never used.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) { }
        @Override
        public void afterTextChanged(Editable editable) {
            // Name, phone and email are not checked. For example, a chosen currency, account name
            // "A" and account ID " 7 " give true, while an ID of only spaces trims to empty and
            // gives false. The currency text is not trimmed.
            boolean isRead = !TextUtils.isEmpty(currencyText.getText().toString()) &&
                    !TextUtils.isEmpty(accountNameEdit.getText().toString().trim()) &&
                    !TextUtils.isEmpty(cardIdEdit.getText().toString().trim())
            ;
            // Selected drives the button's look and enabled blocks taps; both follow the same
            // flag.
            submitButton.setSelected(isRead);
            submitButton.setEnabled(isRead);
        }
    };

    @Override
    public void onOptionSelect(OptionPicker pickerView, int[] positions, OptionDataSet[] items) {
        // The tag must equal the "money" set in the currency click handler; only the first level's
        // item is read.
        if (TextUtils.equals(pickerView.getTag().toString(), "money")) { // 币种
            // The items are the MetaBean objects given to setData, so the cast holds while
            // metaList holds MetaBean entries.
            MetaBean bean = (MetaBean) items[0];
            currencyText.setText(bean.label);
            currencyText.setTag(bean.value);
            // Called by hand because the label sits in a TextView with no watcher, so the submit
            // state would otherwise stay stale after a pick.
            textWatcher.afterTextChanged(null);
        }
    }


    public AccountBindDialog build() {
        dialog = new BottomSheetDialog(context, R.style.mine_BottomSheetDialog2);

        // Inflated without a parent; the dialog supplies one in setContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.mine_dialog_bottom_bind, null, false);
        titleView = (TextView) view.findViewById(R.id.mTvTitle);

        // 地址
        addressView = view.findViewById(R.id.mViewAddressNumb);

        // 币种
        currencyLayout = view.findViewById(R.id.mViewCurrency);
        currencyText = (TextView) view.findViewById(R.id.mTvCurrency);

        // 姓名、开户行、账户
        nameEdit = (EditText) view.findViewById(R.id.mEtName);
        phoneEdit = (EditText) view.findViewById(R.id.mEtPhone);
        emailEdit = (EditText) view.findViewById(R.id.mEtEmail);
        cardIdEdit = (EditText) view.findViewById(R.id.mEtCardID);
        accountNameEdit = (EditText) view.findViewById(R.id.mEtAccountName);

        submitButton = (Button) view.findViewById(R.id.mBtnSubmit);

        // Listeners are bound before setContentView, and setupBottomSheet comes after it because
        // it looks up the sheet container inside the dialog.
        bindListeners();
        dialog.setContentView(view);
        setupBottomSheet();
        return this;
    }

    public void show() {
        // Before build, dialog is still null and show does nothing.
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    /**
     * Runs on the activity's ON_DESTROY and dismisses a sheet that is still open.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void stopDialogInfo() {
        if (dialog != null) {
            LogUtils.printXml("stopDialogInfo----------------");
            dialog.dismiss();
        }
    }

    public AccountBindDialog setMetaList(List<MetaBean> metaLi) {
        this.metaList =  metaLi ;
        return this;
    }

    /**
     * 设置提交监听
     */
    public AccountBindDialog setListener(OnBindSubmitListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 填写账号
     */
    public AccountBindDialog setAccountHint(int superCurrencyID) {
        // Only IDs 3 and 4 change the hint; any other value leaves the layout's hint as it is.
        // Needs build first, since cardIdEdit is set there.
        switch (superCurrencyID) {
            case 3: // Paypal
                cardIdEdit.setHint(context.getString(R.string.mine_bind_Enter_PayPal_ID));
                break;
            case 4: // Payoneer
                cardIdEdit.setHint(context.getString(R.string.mine_bind_Enter_Payoneer_ID));
                break;
        }
        return this;
    }

    /**
     * 标题
     */
    public AccountBindDialog setTitle(String title) {
        // The title is inserted into the mine_bind_Account_binding template through String.format.
        titleView.setText(String.format(context.getString(R.string.mine_bind_Account_binding), title));
        return this;
    }
}
