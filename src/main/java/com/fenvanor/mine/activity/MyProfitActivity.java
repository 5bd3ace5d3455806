/*
 * Shows the user's point balances, checks a typed amount and then either converts points to cash
 * or binds a payout account, depending on the checked platform radio. On first resume three
 * requests run independently: balances into activeAmount and the labels, bound platforms into
 * radio tags and visibility, and currency metadata into currencies for the account dialog.
 * Converting runs changeIntegral, the redeem dialog, the collection dialog and
 * exchangeIntegralToCash, then reloads balances. Binding runs a bind dialog, the confirm dialog
 * and submitWithdrawal, then reloads platforms with auto set so the submit click replays against
 * the fresh tags.
 */
package com.fenvanor.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.http.core.listener.HttpCallback;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.MetaBean;
import com.fenvanor.common.bean.MetasAllBean;
import com.fenvanor.common.bean.UserInfoRefresh;
import com.fenvanor.common.config.CommonMetas;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.prefs.PrefsUtils;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.mine.R;
import com.fenvanor.mine.api2.MineApi;
import com.fenvanor.mine.bean.BindInfoBean;
import com.fenvanor.mine.bean.IntegralChangeBean;
import com.fenvanor.mine.bean.MoneyPlatformBean;
import com.fenvanor.mine.bean.UserAmountInfoBean;
import com.fenvanor.mine.dialog.AccountBindDialog;
import com.fenvanor.mine.dialog.BankCardBindDialog;
import com.fenvanor.mine.dialog.CollectionBottomDialog;
import com.fenvanor.mine.dialog.RedeemCashDialog;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.dialog.MyCommonDialog;
import com.fenvanor.ui.titlebar.TitleBar;
import com.hjq.shape.view.ShapeButton;
import com.opensource.svgaplayer.SVGAImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 废弃-收益
 */
@Deprecated
public class MyProfitActivity extends AppActivity {
    private RadioGroup radioGroup;
    private TextView questionView;
    private SVGAImageView howDoAnimation;
    private TextView redHitText;
    private TextView myPointText;
    private TextView pointUsedText;
    private TextView pointNonText;
    private ShapeButton      submitButton;
    private EditText         moneyInput;
    /**
     * Null until loadCurrencyMetas succeeds, and handed as is to the account bind dialog, so
     * opening that dialog early passes null.
     */
    private List<MetaBean> currencies;

    /**
     * The dialog fields are built lazily on first use and then reused; the show methods reset the
     * per-call message and listeners on each call.
     */
    private BankCardBindDialog bankCardBindDialog;
    private AccountBindDialog accountBindDialog;

    private MyCommonDialog frozenBalanceDialog;
    private MyCommonDialog confirmDialog;
    private MyCommonDialog profitHelpDialog;
    private RedeemCashDialog redeemCashDialog;
    private CollectionBottomDialog collectionDialog;

    /**
     * Kept as the server's string and parsed by the watcher; starting at "0" means that before
     * balances arrive any positive input, e.g. "5", exceeds it and keeps submit disabled.
     */
    private String activeAmount = "0";
    private String pendingValue = "";

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_profit;
    }

    @Override
    public void onPostCreate() {
        radioGroup = findViewById(R.id.mRg);
        questionView = findViewById(R.id.mStvQuestion);
        submitButton = findViewById(R.id.mBtnSubmit);
        moneyInput = findViewById(R.id.mEtMoney);
        redHitText = findViewById(R.id.mTvRedHit);
        myPointText = findViewById(R.id.mTvMyPoint);
        howDoAnimation = findViewById(R.id.mSvgHowDoPoint);
        pointUsedText = findViewById(R.id.mTvShowPointUse);
        pointNonText = findViewById(R.id.mTvShowPointNon);
    }

    @Override
    public void onFirstResume() {
        setTitle(getString(R.string.mine_My_profit));
        getTitleBar().setRightIcon(R.drawable.mine_icon_order);

        // Submit stays off until the amount watcher sees a valid value.
        submitButton.setSelected(false);
        submitButton.setEnabled(false);

        // The key defaults to true, so on the first run the animation shows and the flag is stored
        // as false; every later run hides it.
        if (!PrefsUtils.getBooleanWithDefault("profit_first_launch", true)) {
            howDoAnimation.setVisibility(View.GONE);
        } else {
            PrefsUtils.putPref("profit_first_launch", false);
            howDoAnimation.setVisibility(View.VISIBLE);
        }

        // The how-to row is shown only when the stored gender is 0.
        if (LoginInfoManager.getGender() == 0) {
            findViewById(R.id.mLlHowDo).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.mLlHowDo).setVisibility(View.GONE);
        }

        //获取用户积分数据
        loadUserAmount();
        //获取用户绑定数据
        loadMoneyPlatforms(false);
        //获取货币元数据
        loadCurrencyMetas();
    }

    @Override
    public void onResumeDelayed() {
        // The watcher and click listeners are attached here rather than in onFirstResume.
        moneyInput.addTextChangedListener(amountWatcher);

        questionView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                showFrozenBalanceDialog();
            }
        });

        findViewById(R.id.mLlHowDo).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                showProfitHelpDialog();
            }
        });

        /**
         * 确认提交
         */
        submitButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                // With nothing checked the id is -1 (View.NO_ID), which findViewById resolves to
                // null, so the toast path runs.
                View radio = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                if (radio == null) {
                    ToastUtils.showToast(getString(R.string.mine_bind_select_money_way));
                    return;
                }

                // The tag comes from bindPlatformTags; platform codes 3, 4 and 5 correspond to the
                // PayPal, Payoneer and bank card radios.
                MoneyPlatformBean tag = (MoneyPlatformBean) radio.getTag();
                if (tag.bind) {//已绑定--兑换
                    requestIntegralChange(tag);
                } else {
                    // Bank cards bind through the card dialog using the platform record id; other
                    // platforms use the account dialog with the currency list.
                    if (tag.platform == 5) {//银行卡
                        showBankCardBindDialog(tag.id);
                    } else {//其他账户
                        showAccountBindDialog(currencies);
                    }
                }
            }
        });
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        startActivity(new Intent(this, CoinRecordActivity.class));
    }

    @Override
    protected void onDestroy() {
        // The SVGA animation is stopped and cleared before the activity is torn down.
        stopHowDoAnimation();
        super.onDestroy();
    }

    public void stopHowDoAnimation() {
        if (howDoAnimation != null) {
            howDoAnimation.stopAnimation();
            howDoAnimation.clear();
        }
    }


    /********************************************************http********************************************************/

    /**
     * 获取当前用户绑定信息
     */
    private void loadMoneyPlatforms(boolean auto) {
        // auto is true only after a binding is saved; the reload then re-tags the radios and
        // replays the submit click, which now reads the updated bind flag.
        MineApi.getMoneyPlatforms(this, new HttpCallback<HttpData<List<MoneyPlatformBean>>>() {

            @Override
            public void onSucceed(HttpData<List<MoneyPlatformBean>> data) {
                // A failed or empty response changes nothing, so radios keep their earlier tags
                // and visibility.
                if (data != null && data.isRequestSucceed() && data.getData() != null) {
                    bindPlatformTags(data.getData());
                    if (auto) submitButton.performClick();
                }
            }
        });
    }

    /**
     * 当前用户  可用积分、总积分、冻结积分
     */
    private void loadUserAmount() {
        MineApi.getUserAmountInfo(this, new HttpCallback<HttpData<UserAmountInfoBean>>() {

            @Override
            public void onSucceed(HttpData<UserAmountInfoBean> data) {
                if (data != null && data.isRequestSucceed() && data.getData() != null) {

                    // activeAmount drives the watcher's limit; the three labels show the server
                    // strings unchanged.
                    activeAmount = data.getData().activeAmount;
                    myPointText.setText(data.getData().totalAmount);
                    pointUsedText.setText(data.getData().activeAmount);  //可用点数
                    pointNonText.setText(data.getData().frozenAmount);   //冻结点数
                }
            }
        });
    }

    //获取元数据
    private void loadCurrencyMetas() {
        MineApi.getMetas(this, CommonMetas.currency.toString(), new HttpCallback<HttpData<MetasAllBean>>() {

            @Override
            public void onSucceed(HttpData<MetasAllBean> data) {
                if (data != null && data.isRequestSucceed() && data.getData() != null) {
                    // The whole list is replaced on each success.
                    currencies = data.getData().currency;
                }
            }
        });
    }

    /**
     * 积分转换
     *
     * @param item 当前选择的绑定信息
     */
    private void requestIntegralChange(final MoneyPlatformBean item) {
        // The trimmed raw text is sent, not the parsed number; the text is read again when the
        // response arrives, so the dialog shows whatever is typed at that moment.
        String integral = moneyInput.getText().toString().trim();
        MineApi.changeIntegral(this, item.platform, integral, new HttpCallback<HttpData<IntegralChangeBean>>() {

            @Override
            public void onSucceed(HttpData<IntegralChangeBean> data) {
                if (data != null && data.isRequestSucceed() && data.getData() != null) {
                    showRedeemCashDialog(data.getData(), item, moneyInput.getText().toString().trim());
                }
            }
        });
    }


    /**
     * 提交当前用户绑定信息(添加、编辑)
     *
     * @param item 绑定信息
     */
    private void submitBindInfo(final BindInfoBean item) {
        // Sends the bind fields collected by the bind dialogs; on success platforms reload with
        // auto set to continue the submit flow.
        MineApi.submitWithdrawal(this, item.id, item.currency, item.accountId, item.accountName, item.platform, item.bankCode, new HttpCallback<HttpData<Object>>() {

            @Override
            public void onSucceed(HttpData<Object> data) {
                if (data != null && data.isRequestSucceed()) {
                    loadMoneyPlatforms(true);
                }
            }
        });
    }

    /**
     * 积分转换 -- 提交转换
     *
     * @param item          积分转换信息
     * @param item_platform 选择的平台信息
     */
    private void submitWithdraw(final IntegralChangeBean item, MoneyPlatformBean item_platform) {
        // An empty currency in the conversion result falls back to "USD"; the amount is the
        // current input text and item.amount is the converted value from changeIntegral.
        MineApi.exchangeIntegralToCash(this, TextUtils.isEmpty(item.currency)?"USD":item.currency, moneyInput.getText().toString().trim(), item.amount, item_platform.platform, new HttpCallback<HttpData<Object>>() {

            @Override
            public void onSucceed(HttpData<Object> data) {
                if (data != null && data.isRequestSucceed()) {
                    // Reloading balances updates activeAmount so later input is checked against
                    // the new limit; the UserInfoRefresh event lets other EventBus subscribers
                    // refresh.
                    loadUserAmount();
                    EventBus.getDefault().post(new UserInfoRefresh());
                }
            }
        });
    }


    /********************************************************事件********************************************************/

    private void bindPlatformTags(List<MoneyPlatformBean> data) {
        // Each child is matched by view id to one platform code and tagged with the matching
        // record; if several records share a code the last one wins. Example: records with
        // platforms 3 and 5 leave PayPal and bank card visible and Payoneer gone. Children with
        // any other id are always hidden, and a hidden radio keeps any tag set by an earlier call.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            boolean hasTag = false;
            if (radioGroup.getChildAt(i).getId() == R.id.mRbPaypal) {
                for (MoneyPlatformBean item : data) {
                    if (item.platform == 3) {
                        radioGroup.getChildAt(i).setTag(item);
                        hasTag = true;
                    }
                }
            } else if (radioGroup.getChildAt(i).getId() == R.id.mRbPayoneer) {
                for (MoneyPlatformBean item : data) {
                    if (item.platform == 4) {
                        radioGroup.getChildAt(i).setTag(item);
                        hasTag = true;
                    }
                }
            } else if (radioGroup.getChildAt(i).getId() == R.id.mRbBankcard) {
                for (MoneyPlatformBean item : data) {
                    if (item.platform == 5) {
                        radioGroup.getChildAt(i).setTag(item);
                        hasTag = true;
                    }
                }
            }
            // Only tagged children stay visible, which keeps the submit handler's tag cast working
            // for any radio the user can see.
            radioGroup.getChildAt(i).setVisibility(hasTag ? View.VISIBLE : View.GONE);
        }
    }

    /** The typed or stored amount, 0 when it is empty or not a number (such as a lone "."). */
    public static double parseAmount(String value) {
        // Examples: "" gives 0, "." gives 0 through the caught exception, "12.5" gives 12.5.
        if (TextUtils.isEmpty(value)) return 0;
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Re-evaluates the input after every edit and sets the hint, text colour and submit state.
     */
    private final TextWatcher amountWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String 当前输入 = s.toString();

            // Three outcomes: empty or zero disables submit; above the balance or above 20000
            // turns the text red, shows the hint and disables; otherwise colour resets and submit
            // enables. Example with activeAmount "150": "200" fails, "100" passes; with
            // activeAmount "30000", "25000" still fails on the 20000 cap.
            if (TextUtils.isEmpty(当前输入) || parseAmount(当前输入) == 0) {
                redHitText.setVisibility(View.GONE);
                submitButton.setSelected(false);
                submitButton.setEnabled(false);
            } else if (parseAmount(当前输入) > parseAmount(activeAmount) || parseAmount(当前输入) > 20000) {
                redHitText.setVisibility(View.VISIBLE);
                moneyInput.setTextColor(Color.RED);
                submitButton.setSelected(false);
                submitButton.setEnabled(false);
            } else {
                moneyInput.setTextColor(getResources().getColor(R.color.mine_color_323));
                redHitText.setVisibility(View.GONE);
                submitButton.setSelected(true);
                submitButton.setEnabled(true);
            }
        }
    };


    /**
     * Built once with only an OK button whose listener does nothing itself; later calls just show
     * it again.
     */
    private void showFrozenBalanceDialog() {
        if (frozenBalanceDialog == null) {
            frozenBalanceDialog = new MyCommonDialog(this)
                    .build()
                    .setTitle(getString(R.string.mine_Frozen_balance_description))
                    .setMessageWithGravity(getString(R.string.mine_Due_to_account), Gravity.LEFT)
                    .setPosButton(getString(R.string.mine_Ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .setNegButtonHidden(true);
        }

        frozenBalanceDialog.show();
    }

    /**
     * Uses the negative slot for OK and hides the positive one, the reverse of the frozen balance
     * dialog.
     */
    private void showProfitHelpDialog() {
        if (profitHelpDialog == null) {
            profitHelpDialog = new MyCommonDialog(this)
                    .build()
                    .setTitle(getString(R.string.mine_how_do_title))
                    .setMessageWithGravity(getString(R.string.mine_how_do_des), Gravity.LEFT)
                    .setNegButton(getString(R.string.mine_Ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .setPosButtonHidden(true);
        }
        profitHelpDialog.show();
    }

    /**
     * The dialog instance is reused, but the conversion result, message, rate and Exchange
     * listener are set on every call so they match the latest request.
     */
    private void showRedeemCashDialog(IntegralChangeBean result, final MoneyPlatformBean item, String amount) {
        if (redeemCashDialog == null) {
            redeemCashDialog = new RedeemCashDialog(this).build();
        }
        redeemCashDialog.setIntegralInfo(result)
                .setMessage(String.format(getString(R.string.mine_Selected_to_redeem_points), amount))
                .setTodayRate(result.integralToCurrency, result.currency)
                .setNegButton(getString(R.string.mine_Exchange), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs the converted amount before moving on to the collection dialog.
                        LogUtils.printXml("toRedeemCash---integralBean.amount===" + result.amount);
                        showCollectionDialog(result, item);
                    }
                });
        redeemCashDialog.show();
    }

    /**
     * Listeners are rebound on every call so they capture this call's result and platform; the
     * change card action reopens the bank card dialog with the platform record id.
     */
    private void showCollectionDialog(final IntegralChangeBean result, final MoneyPlatformBean item) {
        if (collectionDialog == null) {
            collectionDialog = new CollectionBottomDialog(this).create();
        }
        collectionDialog.setPlatform(item)
                .setChangeCardListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBankCardBindDialog(item.id);
                    }
                })
                .setConfirmButton(getString(R.string.mine_profit_withdrawal), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.printXml("goNetSubmitMoney---integralBean.amount===" + result.amount);
                        // This is the step that actually exchanges points for cash.
                        submitWithdraw(result, item);
                    }
                });
        collectionDialog.show();

        // The icon is set after show from whichever radio is checked at that moment; anything
        // other than PayPal or Payoneer gets the bank card icon.
        if (radioGroup.getCheckedRadioButtonId() == R.id.mRbPaypal) {
            collectionDialog.setIcon(R.drawable.mine_icon_paypal);
        } else if (radioGroup.getCheckedRadioButtonId() == R.id.mRbPayoneer) {
            collectionDialog.setIcon(R.drawable.mine_icon_payoneer);
        } else {
            collectionDialog.setIcon(R.drawable.mine_icon_bank_card);
        }
    }

    /**
     * Reads the checked radio, so it expects a selection; its label names the account being bound.
     */
    private void showBankCardBindDialog(final String id) {
        RadioButton radio = (RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
        if (bankCardBindDialog == null) {
            bankCardBindDialog = new BankCardBindDialog(this).create();
        }
        bankCardBindDialog.setBindingAccount(radio.getText().toString())
                .setListener(new BankCardBindDialog.OnBindSubmitListener() {
                    @Override
                    public void onSubmit(BindInfoBean data) {
                        // The platform record id is attached to the submitted data before
                        // confirmation, tying the card to that record.
                        data.setId(id);
                        showBindConfirmDialog(data);
                    }
                });
        bankCardBindDialog.show();
    }

    /**
     * The title comes from the radio label and the account hint from the tag's platform code, so
     * the checked radio must already be tagged.
     */
    private void showAccountBindDialog(List<MetaBean> data) {
        RadioButton radio = (RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
        if (accountBindDialog == null) {
            accountBindDialog = new AccountBindDialog(this).build();
        }
        accountBindDialog.setTitle(radio.getText().toString())
                .setAccountHint(((MoneyPlatformBean) radio.getTag()).platform)
                .setMetaList(data)
                .setListener(new AccountBindDialog.OnBindSubmitListener() {
                    @Override
                    public void onSubmit(BindInfoBean data) {
                        showBindConfirmDialog(data);
                    }
                });
        accountBindDialog.show();
    }

    /**
     * Built once with a Return button whose listener does nothing itself; the message and Confirm
     * listener are replaced on every call for the current bind data.
     */
    private void showBindConfirmDialog(final BindInfoBean bindInfo) {
        if (confirmDialog == null) {
            confirmDialog = new MyCommonDialog(this)
                    .build()
                    .setTitle(getString(R.string.mine_Confirm_again))
                    .setPosButton(getString(R.string.mine_Return), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
        }
        // A null account id is shown as an empty string in the confirmation text.
        confirmDialog.setMessage(String.format(getString(R.string.mine_Make_sure), bindInfo.accountId == null ? "" : bindInfo.accountId))
                .setNegButton(getString(R.string.mine_Confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The platform is read from the radio checked when Confirm is pressed, not
                        // when the bind dialog opened.
                        View radio = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                        int platform = ((MoneyPlatformBean) radio.getTag()).platform;
                        if (bindInfo != null) {
                            bindInfo.setPlatform(platform);
                            submitBindInfo(bindInfo);
                        }
                    }
                });
        confirmDialog.show();
    }

}
