/*
 * Shows the user's total, withdrawable and frozen amounts, checks a typed withdrawal amount and
 * starts a withdrawal check that opens the returned web page. loadInfo runs at init and on every
 * JsNotifyAppEvent. It stores the withdrawable amount as the ceiling the text watcher checks, and
 * the country list the picker and the name/code lookups use. The field type picks both the visible
 * payment views and the submit path. The country name shown in countryView is the state shared by
 * the picker, loadInfo and submit.
 */
package com.fenvanor.mine.fragment.wallet;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.http.core.listener.HttpCallback;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.base.AppFragment;
import com.fenvanor.common.bean.CountryBean;
import com.fenvanor.common.bean.JsNotifyAppEvent;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.prefs.PrefsUtils;
import com.fenvanor.mine.R;
import com.fenvanor.mine.activity.MyProfitActivity;
import com.fenvanor.mine.api2.MineApi;
import com.fenvanor.mine.bean.CheckCashBean;
import com.fenvanor.mine.bean.UserAmountInfoBean;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.dialog.MyCommonDialog;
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

/**
 * Shows the total, withdrawable and frozen amounts and handles the withdrawal submit. It also
 * receives the country picker's selection through onOptionSelect.
 */
public class MyProfitInfoFragment extends AppFragment implements OptionPicker.OnOptionSelectListener {

    private TextView questionView;
    private ShapeButton submitButton;
    private MyCommonDialog rulesDialog;
    private TextView totalPointView;
    private EditText moneyEdit;
    private TextView redHintView;
    private TextView pointUseView;
    private TextView pointNonView;
    private TextView countryView;
    private List<CountryBean> countries;
    private OptionPicker pickerView;
    private SVGAImageView howDoAnimView;
    private MyCommonDialog howDoDialog;

    /**
     * Starts at 2. With 2 the payment views and submit button are hidden. With 1 mViewAlipay shows
     * and submit sends the typed amount. Any other value shows mViewWay, but only 0 enables the
     * button after loading and submits by country.
     */
    int type = 2;

    /**
     * Withdrawable amount from the last loadInfo response, kept as a string and compared through
     * MyProfitActivity.parseAmount.
     */
    private String maxAmount = "0";
    private final TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String str = editable.toString();
            // Empty input or input that parses to zero hides the hint and disables the button.
            if(!TextUtils.isEmpty(str) && MyProfitActivity.parseAmount(str) != 0){
                // The amount must stay within both the withdrawable amount and a fixed cap of
                // 20000. With maxAmount "500", typing 600 turns the text red and disables submit,
                // while 300 enables it. With maxAmount "30000", typing 25000 is still rejected
                // because of the 20000 cap.
                if((MyProfitActivity.parseAmount(str) > MyProfitActivity.parseAmount(maxAmount)) || MyProfitActivity.parseAmount(str) > 20000){
                    redHintView.setVisibility(View.VISIBLE);
                    moneyEdit.setTextColor(Color.RED);

                    submitButton.setSelected(false);
                    submitButton.setEnabled(false);
                }else{
                    moneyEdit.setTextColor(getResources().getColor(R.color.mine_color_323));
                    redHintView.setVisibility(View.GONE);

                    submitButton.setSelected(true);
                    submitButton.setEnabled(true);
                }
            }else{
                redHintView.setVisibility(View.GONE);

                submitButton.setSelected(false);
                submitButton.setEnabled(false);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment_profit_info;
    }

    @Override
    public void initData() {
        // The button stays disabled until a valid amount is typed or, for type 0, until loadInfo
        // succeeds.
        submitButton.setSelected(false);
        submitButton.setEnabled(false);

        // The flag is cleared at once, so the how-to animation appears only the first time this
        // page opens while the stored preference is unset.
        boolean first = PrefsUtils.getBooleanWithDefault("profit_first_launch", true);
        if(first){
            PrefsUtils.putPref("profit_first_launch", false);
            howDoAnimView.setVisibility(View.VISIBLE);
        }else{
            howDoAnimView.setVisibility(View.GONE);
        }

        if(type == 2){
            findViewById(R.id.mViewAlipay).setVisibility(View.GONE);
            findViewById(R.id.mViewWay).setVisibility(View.GONE);

            submitButton.setVisibility(View.GONE);
        }else if(type == 1){
            findViewById(R.id.mViewAlipay).setVisibility(View.VISIBLE);
            findViewById(R.id.mViewWay).setVisibility(View.GONE);
        }else{
            findViewById(R.id.mViewAlipay).setVisibility(View.GONE);
            findViewById(R.id.mViewWay).setVisibility(View.VISIBLE);
        }

        // Only users whose stored gender is 0 see the how-to entry.
        if(LoginInfoManager.getGender() == 0){
            findViewById(R.id.mLlHowDo).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.mLlHowDo).setVisibility(View.GONE);
        }

        loadInfo();
    }

    @Override
    public void bindEvents() {
        setIdsClickListener(clickListener, R.id.mViewCountry, R.id.mLlHowDo);

        setViewsClickListener(clickListener, questionView, submitButton);
    }

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        questionView = findViewById(R.id.mStvQuestion);
        submitButton = findViewById(R.id.mBtnSubmit);
        totalPointView = findViewById(R.id.mTvMyPoint);

        howDoAnimView = findViewById(R.id.mSvgHowDoPoint);
        pointUseView = findViewById(R.id.mTvShowPointUse);
        pointNonView = findViewById(R.id.mTvShowPointNon);
        countryView = findViewById(R.id.mTvCountry);

        initAmountInput();
    }

    /**
     * Binds the amount field and the red hint, then attaches the watcher that drives the submit
     * button's state.
     */
    private void initAmountInput() {
        moneyEdit = findViewById(R.id.mEtMoney);
        redHintView = findViewById(R.id.mTvRedHit);

        moneyEdit.addTextChangedListener(amountWatcher);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goRefreshInfo(JsNotifyAppEvent event){
        loadInfo();
    }

    private void loadInfo(){
        MineApi.getUserAmountInfo(this, new HttpCallback<HttpData<UserAmountInfoBean>>() {
            @Override
            public void onSucceed(HttpData<UserAmountInfoBean> result) {
                if(result != null && result.isRequestSucceed() && result.getData() != null){
                    // For type 0 the submit does not depend on a typed amount, so the button
                    // becomes usable as soon as data arrives.
                    if(type == 0){
                        submitButton.setSelected(true);
                        submitButton.setEnabled(true);
                    }

                    // Only new edits are checked against the updated ceiling. Text already in the
                    // field is rechecked the next time it changes.
                    maxAmount = result.getData().activeAmount;

                    totalPointView.setText(result.getData().totalAmount);
                    pointUseView.setText(result.getData().activeAmount);//可提现
                    pointNonView.setText(result.getData().frozenAmount);//冻结

                    // May be null; the picker replaces a null list with an empty one before
                    // showing.
                    countries = result.getData().country;
                    // Maps the last used country code to its display name. With no match the view
                    // shows "", and a type 0 submit then does nothing.
                    countryView.setText(findCountryName(countries, result.getData().lastCountry));
                }
            }
        });
    }

    /**
     * Routes every click in this fragment by view id.
     */
    private final DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onClickEvent(View v) {
            if(v.getId() == R.id.mLlHowDo){
                showHowDoDialog();
            }else if(v.getId() == R.id.mStvQuestion){
                showFrozenDialog();
            }else if(v.getId() == R.id.mBtnSubmit){
                submit();
            }else if(v.getId() == R.id.mViewCountry){
                if(countries == null){
                    countries = new ArrayList<>();
                }

                // A new picker is built on each tap, with this fragment as the selection listener.
                pickerView = new OptionPicker.Builder(requireContext(), 1, MyProfitInfoFragment.this).create();
                // This tag is what onOptionSelect checks to recognise this picker's result.
                pickerView.setTag("local");
                pickerView.setData(countries);
                // Preselects the entry whose code matches the displayed name. This gives "" when
                // nothing is shown or nothing matches.
                pickerView.setSelectedWithValues(findCountryCode(countries, countryView.getText().toString()));


                pickerView.show();

            }
        }
    };

    private void submit(){
        // The typed amount is only required to be non-empty here. Integer.parseInt also needs a
        // whole number within int range.
        if(type == 1){//支持支付宝
            if(!TextUtils.isEmpty(moneyEdit.getText().toString())){
                MineApi.checkCashByIntegral(this, Integer.parseInt(moneyEdit.getText().toString()), new HttpCallback<HttpData<CheckCashBean>>() {
                    @Override
                    public void onSucceed(HttpData<CheckCashBean> result) {
                        if (result != null && result.isRequestSucceed() && result.getData() != null) {
                            if (!TextUtils.isEmpty(result.getData().url)) {
                                //进入H5页面
                                AppRouter.openWebView(result.getData().url);
                            }
                        }
                    }

                });
            }
        }else if(type == 0){
            if(!TextUtils.isEmpty(countryView.getText().toString())){
                // The country is sent as a code, recovered from the displayed name via
                // findCountryCode.
                MineApi.checkCashByCountry(this, findCountryCode(countries, countryView.getText().toString()),
                        new HttpCallback<HttpData<CheckCashBean>>() {
                    @Override
                    public void onSucceed(HttpData<CheckCashBean> result) {
                        if (result != null && result.isRequestSucceed() && result.getData() != null) {
                            if (!TextUtils.isEmpty(result.getData().url)) {
                                //进入H5页面
                                AppRouter.openWebView(result.getData().url);
                            }
                        }
                    }
                });
            }
        }
    }

    private void showFrozenDialog(){
        // Built on first use and reused for every later tap.
        if(rulesDialog == null){
            rulesDialog = new MyCommonDialog(requireContext())
                    .build()
                    .setTitle(getString(R.string.mine_Frozen_balance_description))
                    .setMessageWithGravity(getString(R.string.mine_Due_to_account), Gravity.LEFT)
                    .setPosButton(getString(R.string.mine_Ok), view -> {

                    })
                    .setNegButtonHidden(true);
        }

        rulesDialog.show();
    }

    private void showHowDoDialog(){
        // Same lazy build-once pattern as the frozen dialog, but here the OK action sits on the
        // negative button and the positive one is hidden.
        if(howDoDialog == null){
            howDoDialog = new MyCommonDialog(requireContext())
                    .build()
                    .setTitle(getString(R.string.mine_how_do_title))
                    .setMessageWithGravity(getString(R.string.mine_how_do_des), Gravity.LEFT)
                    .setNegButton(getString(R.string.mine_Ok), view -> {

                    }).setPosButtonHidden(true);
        }

        howDoDialog.show();
    }


    @Override
    public void onOptionSelect(OptionPicker pickerView, int[] selectedPosition, OptionDataSet[] selectedInfos) {
        try{
            LogUtils.wtf("selectedPosition = " + Arrays.toString(selectedPosition));

            // The parameter shadows the field. Only a picker tagged "local" updates the view, and
            // a null tag throws and is caught below.
            if(TextUtils.equals(pickerView.getTag().toString(), "local")){
                if(selectedInfos != null){
                    // Uses the first column's selection and stores only its name. submit and the
                    // picker turn the name back into a code later.
                    CountryBean ctry = (CountryBean) selectedInfos[0];
                    countryView.setText(ctry.name);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Linear search that matches the code against each entry's getValue(). It returns the first
     * match's name, or "" for a null list, an empty code or no match.
     */
    public String findCountryName(List<CountryBean> countries, String code){
        if(countries != null && !TextUtils.isEmpty(code)){
            for(CountryBean ctry : countries){
                if(TextUtils.equals(ctry.getValue(), code)){
                    return ctry.name;
                }
            }
        }

        return "";
    }

    /**
     * Reverse of findCountryName: matches on name but returns the country field. When names
     * repeat, the first entry wins.
     */
    public String findCountryCode(List<CountryBean> countries, String name){
        if(countries != null && !TextUtils.isEmpty(name)){
            for(CountryBean ctry : countries){
                if(TextUtils.equals(ctry.name, name)){
                    return ctry.country;
                }
            }
        }

        return "";
    }

    /**
     * The null check covers the case where the views were never bound.
     */
    public void releaseAnim(){
        if(howDoAnimView != null){
            howDoAnimView.stopAnimation();
            howDoAnimView.clear();
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribes and stops the animation before the base class tears the fragment down.
        EventBus.getDefault().unregister(this);
        releaseAnim();
        super.onDestroy();
    }
}
