/*
 * Drives a profit screen whose behaviour depends on activityType, which comes from the "type"
 * extra. onPostCreate injects that extra, registers for EventBus and binds the views.
 * onFirstResume chooses which input group is visible and calls loadAmountInfo, which fills the
 * total, active and frozen labels, stores activeAmount as the input ceiling and restores the last
 * country. The amount watcher and loadAmountInfo decide when submit is enabled; submit then sends
 * either the typed amount or the chosen country's code and opens any URL the server returns in a
 * web view. Country names shown in countryView are mapped back to codes through countryList.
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
import android.widget.TextView;

import app.http.core.listener.HttpCallback;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.CountryBean;
import com.fenvanor.common.bean.JsNotifyAppEvent;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.prefs.PrefsUtils;
import com.fenvanor.mine.R;
import com.fenvanor.mine.api2.MineApi;
import com.fenvanor.mine.bean.CheckCashBean;
import com.fenvanor.mine.bean.UserAmountInfoBean;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.dialog.MyCommonDialog;
import com.fenvanor.ui.titlebar.TitleBar;
import com.hjq.shape.view.ShapeButton;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.OptionPicker;

@Route(path = "/mine/MyProfitActivity")
public class MyProfitInfoActivity extends AppActivity implements OptionPicker.OnOptionSelectListener {
    private TextView questionView;
    private ShapeButton submitButton;
    private EditText moneyInput;
    private TextView redHint;
    /**
     * Ceiling that the amount watcher compares input against, both parsed through
     * MyProfitActivity.parseAmount. It holds "0" until a successful loadAmountInfo replaces it
     * with activeAmount.
     */
    private String maxAmount = "0";
    private final TextWatcher moneyWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Runs on every edit. Empty text or a zero parsed amount hides the hint and disables
        // submit. An amount above the parsed maxAmount or above 20000 shows the red hint, turns
        // the text red and disables submit. Anything else restores the normal colour and enables
        // submit. For example, with maxAmount parsing to 500, input parsing to 600 is rejected and
        // 300 is accepted; with maxAmount at 30000, an input of 25000 is still rejected by the
        // 20000 cap.
        @Override
        public void afterTextChanged(Editable s) {
            String money = s.toString();
            if (TextUtils.isEmpty(money)||MyProfitActivity.parseAmount(money)==0) {
                redHint.setVisibility(View.GONE);
                submitButton.setSelected(false);
                submitButton.setEnabled(false);
            } else {
                if ((MyProfitActivity.parseAmount(money) > MyProfitActivity.parseAmount(maxAmount)) || (MyProfitActivity.parseAmount(money) > 20000)) {
                    redHint.setVisibility(View.VISIBLE);
                    moneyInput.setTextColor(Color.RED);
                    submitButton.setSelected(false);
                    submitButton.setEnabled(false);
                } else {
                    moneyInput.setTextColor(getResources().getColor(R.color.mine_color_323));
                    redHint.setVisibility(View.GONE);
                    submitButton.setSelected(true);
                    submitButton.setEnabled(true);
                }
            }

        }
    };
    /**
     * Countries from the last successful loadAmountInfo. Both name/code lookups and the picker
     * read it, and a tap on mViewCountry replaces null with an empty list.
     */
    private List<CountryBean> countryList;
    private TextView countryView;
    /**
     * Set from the "type" extra during injection. 1 uses the amount input path, 0 the country
     * path, and 2 hides both input groups and the submit button.
     */
    @Autowired(name = "type")
    int activityType;
    private OptionPicker pvCustomOptions;
    private MyCommonDialog frozenDialog, howDoDialog;
    private SVGAImageView howDoSvga;
    private TextView activePointView, frozenPointView, totalPointView;

    // 加载金额信息
    private void loadAmountInfo() {
        // Fetches balances asynchronously. On a null, failed or empty response the callback
        // returns early, leaving the labels, maxAmount and countryList unchanged.
        MineApi.getUserAmountInfo(this, new HttpCallback<HttpData<UserAmountInfoBean>>() {
            @Override
            public void onSucceed(HttpData<UserAmountInfoBean> data) {
                if (data == null || !data.isRequestSucceed() || data.getData()==null ){
                    return;
                }
                // Only the country path enables submit here, since it needs no typed amount; on
                // the amount path, enabling is left to moneyWatcher.
                if(activityType == 0){
                    submitButton.setSelected(true);
                    submitButton.setEnabled(true);
                }
                // Text that is already typed is not rechecked against the new maximum until the
                // next edit fires moneyWatcher.
                maxAmount = data.getData().activeAmount;
                totalPointView.setText(data.getData().totalAmount);
                activePointView.setText(data.getData().activeAmount);
                frozenPointView.setText(data.getData().frozenAmount);
                countryList = data.getData().country;
                // lastCountry is matched against each bean's getValue(). With no match or an empty
                // lastCountry, the label is set to an empty string.
                countryView.setText(getCountryName(countryList, data.getData().lastCountry));
            }
        });
    }

    // 提交按钮点击事件
    private void submit() {
        // Amount path: an empty input sends nothing. Otherwise the text is parsed as an int and
        // sent, and a non-empty url in a successful response is opened with AppRouter.openWebView.
        if (activityType == 1) {
            if (TextUtils.isEmpty(moneyInput.getText().toString())) {
                return;
            }
            MineApi.checkCashByIntegral(this, Integer.parseInt(moneyInput.getText().toString()), new HttpCallback<HttpData<CheckCashBean>>() {
                @Override
                public void onSucceed(HttpData<CheckCashBean> data) {
                    if (data != null && data.isRequestSucceed() && data.getData()!=null) {
                        if (!TextUtils.isEmpty(data.getData().url)) {
                            AppRouter.openWebView(data.getData().url);
                        }
                    }
                }
            });
        } else if (activityType == 0) {
            // Country path: the shown name is turned back into its code via getCountryCode, which
            // yields an empty string when the name is not in countryList. activityType 2 matches
            // neither branch, so submit does nothing for it.
            if (TextUtils.isEmpty(countryView.getText().toString())) {
                return;
            }
            MineApi.checkCashByCountry(this, getCountryCode(countryList,countryView.getText().toString()), new HttpCallback<HttpData<CheckCashBean>>() {
                @Override
                public void onSucceed(HttpData<CheckCashBean> data) {
                    if (data != null && data.isRequestSucceed() && data.getData()!=null) {
                        if (!TextUtils.isEmpty(data.getData().url)) {
                            AppRouter.openWebView(data.getData().url);
                        }
                    }
                }
            });

        }
    }

    /**
     * 根据国家名称获取国家代码
     */
    public String getCountryCode(List<CountryBean> list, String text) {
        // Name-to-code lookup. It returns the country field of the first bean whose name equals
        // text. It returns an empty string for a null list, empty text or no match.
        if (list == null || TextUtils.isEmpty(text)) {
            return "";
        }
        for (CountryBean bean : list) {
            if (TextUtils.equals(bean.name, text)) {
                return bean.country;
            }
        }
        return "";
    }

    /**
     * 根据国家代码获取国家名称
     */
    public String getCountryName(List<CountryBean> list, String text) {
        // Code-to-name lookup used for lastCountry. It compares text with getValue(), not with the
        // country field that getCountryCode returns, and gives the first matching name or an empty
        // string.
        if (list == null || TextUtils.isEmpty(text)) {
            return "";
        }
        for (CountryBean bean : list) {
            if (TextUtils.equals(bean.getValue(), text)) {
                return bean.name;
            }
        }
        return "";
    }

    /**
     * 金额输入框初始化
     */
    private void initMoneyInput() {
        moneyInput = findViewById(R.id.mEtMoney);
        redHint = findViewById(R.id.mTvRedHit);
        // moneyWatcher touches redHint and submitButton, so this must run after both are bound;
        // onPostCreate binds submitButton before calling here.
        moneyInput.addTextChangedListener(moneyWatcher);
    }

    /**
     * 显示冻结金额说明弹框
     */
    private void showFrozenDialog() {
        // Built on the first tap and reused afterwards. The OK button's listener adds no action of
        // its own, and the positive button is hidden.
        if (frozenDialog == null) {
            frozenDialog = new MyCommonDialog(this).build()
                    .setTitle(getString(R.string.mine_Frozen_balance_description))
                    .setMessageWithGravity(getString(R.string.mine_Due_to_account), Gravity.LEFT)
                    .setNegButton(getString(R.string.mine_Ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }).setPosButtonHidden(true);
        }
        frozenDialog.show();
    }

    /**
     * 显示“如何使用”说明弹框
     */
    private void showHowDoDialog() {
        // Uses the same build-once-and-reuse pattern as showFrozenDialog, with the usage title and
        // text.
        if (howDoDialog == null) {
            howDoDialog = new MyCommonDialog(this).build()
                    .setTitle(getString(R.string.mine_how_do_title))
                    .setMessageWithGravity(getString(R.string.mine_how_do_des), Gravity.LEFT)
                    .setNegButton(getString(R.string.mine_Ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }).setPosButtonHidden(true);
        }
        howDoDialog.show();
    }

    @Override
    public void onPostCreate() {
        // Injection must come first, because onFirstResume and the click handlers branch on
        // activityType. The EventBus registration is undone in onDestroy.
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);
        questionView = findViewById(R.id.mStvQuestion);
        submitButton = findViewById(R.id.mBtnSubmit);
        totalPointView = findViewById(R.id.mTvMyPoint);
        howDoSvga = findViewById(R.id.mSvgHowDoPoint);
        activePointView = findViewById(R.id.mTvShowPointUse);
        frozenPointView = findViewById(R.id.mTvShowPointNon);
        countryView = findViewById(R.id.mTvCountry);
        initMoneyInput();
    }

    @Override
    public void onFirstResume() {
        setTitle(getString(R.string.mine_My_profit));
        getTitleBar().setRightIcon(R.drawable.mine_icon_order);
        // Submit starts disabled; moneyWatcher or, on the country path, loadAmountInfo turns it
        // on.
        submitButton.setSelected(false);
        submitButton.setEnabled(false);
        // The preference defaults to true, so the animation view is shown only on the first visit.
        // Writing false right away hides it on every later visit.
        if (PrefsUtils.getBooleanWithDefault("profit_first_launch", true)) {
            PrefsUtils.putPref("profit_first_launch", false);
            howDoSvga.setVisibility(View.VISIBLE);
        } else {
            howDoSvga.setVisibility(View.GONE);
        }
        // Sets the layout by activityType: 2 hides both input groups and submit, 1 shows
        // mViewAlipay, and any other value, including 0, shows mViewWay.
        if (activityType == 2) {
            findViewById(R.id.mViewAlipay).setVisibility(View.GONE);
            findViewById(R.id.mViewWay).setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
        } else if (activityType == 1) {
            findViewById(R.id.mViewAlipay).setVisibility(View.VISIBLE);
            findViewById(R.id.mViewWay).setVisibility(View.GONE);
        } else {
            findViewById(R.id.mViewAlipay).setVisibility(View.GONE);
            findViewById(R.id.mViewWay).setVisibility(View.VISIBLE);
        }
        // The mLlHowDo entry is shown only when LoginInfoManager.getGender() returns 0.
        if (LoginInfoManager.getGender() == 0) {
            findViewById(R.id.mLlHowDo).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.mLlHowDo).setVisibility(View.GONE);
        }
        loadAmountInfo();
    }

    @Override
    public void onResumeDelayed() {
        // All four clickable views share clickListener, which dispatches on the view id.
        setIdsClickListener(clickListener, R.id.mViewCountry, R.id.mLlHowDo);
        setViewsClickListener(clickListener, questionView,submitButton);
    }

    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onClickEvent(View view) {
            if (view.getId() == R.id.mLlHowDo) {
                showHowDoDialog();
            } else if (view.getId() == R.id.mStvQuestion) {
                showFrozenDialog();
            } else if (view.getId() == R.id.mBtnSubmit) {
                submit();
            } else if (view.getId() == R.id.mViewCountry) {
                // countryList is still null if no balance response has succeeded yet, so an empty
                // list is substituted to give the picker data.
                if (null == countryList){
                    countryList = new ArrayList<>();
                }
                // A new picker is built on each tap. The "local" tag set next is what onOptionSelect checks
                // before updating the label.
                pvCustomOptions = new OptionPicker.Builder(MyProfitInfoActivity.this, 1, MyProfitInfoActivity.this).create();
                pvCustomOptions.setTag("local");
                pvCustomOptions.setData(countryList);
                // Preselects the entry matching the current label by converting the shown name to
                // its code.
                pvCustomOptions.setSelectedWithValues(getCountryCode(countryList, countryView.getText().toString()));
                pvCustomOptions.show();
            }
        }
    };

    /**
     * 停止SVG动画
     */
    public void stopSvga() {
        // Stops and clears the animation view; this is skipped when the view was never bound.
        if (howDoSvga != null) {
            howDoSvga.stopAnimation();
            howDoSvga.clear();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the registration in onPostCreate, so goRefreshInfo cannot
        // fire on a destroyed activity.
        EventBus.getDefault().unregister(this);
        stopSvga();
        super.onDestroy();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_profit_info;
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // The right title icon opens CoinRecordActivity.
        startActivity(new Intent(this, CoinRecordActivity.class));
    }

    /**
     * 选择器选择事件
     */
    @Override
    public void onOptionSelect(OptionPicker pvOptions, int[] selectedPosition, OptionDataSet[] options1) {
        // Acts only for pickers tagged "local". The first selected option is cast to CountryBean
        // and its name is shown in countryView, which submit later maps back to a code. A null
        // tag, an empty options array or an option that is not a CountryBean throws inside the
        // try; the exception is only printed and the label stays unchanged.
        try {
            LogUtils.wtf("selectedPosition = " + Arrays.toString(selectedPosition));
            if (TextUtils.equals(pvOptions.getTag().toString(), "local") && options1 != null) {
                CountryBean countryBean = (CountryBean)options1[0];
                countryView.setText(countryBean.name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收到事件刷新金额信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goRefreshInfo(JsNotifyAppEvent event) {
        // Any JsNotifyAppEvent, delivered on the main thread, reloads the balances and the country
        // list.
        loadAmountInfo();
    }
}
