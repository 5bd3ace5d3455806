/*
 * Lets the user choose filter settings for recommendations (gender tab, a pair of mutually
 * exclusive filter switches, and preferred languages) and, on submit, posts the collected
 * RecommendFilterBean on the default EventBus and closes. Saved choices are read from
 * LoginInfoManager in onPostCreate before any listener is attached. Language options arrive later,
 * in onFirstResume, from UserApi.getUserPower. Every tap handler writes straight into the shared
 * filterBean, so its state at submit time is whatever the latest taps left there.
 */
package com.fenvanor.home.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.core.listener.HttpCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.MetaBean;
import com.fenvanor.common.bean.UserLanguageBean;
import com.fenvanor.common.bean.UserPowerBean;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.manager.UserApi;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.view.GridSpacingItemDecoration;
import com.fenvanor.home.R;
import com.fenvanor.home.bean.RecommendFilterBean;
import com.fenvanor.home.ui.adapter.FilerLanguageAdapter;
import com.fenvanor.ui.base.core.KeyboardUtils;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.util.DensityUtils;
import com.fenvanor.ui.util.LanguageCodes;
import com.hjq.shape.view.ShapeButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/home/FilterRecommendActivity")
public class FilterRecommendActivity extends AppActivity implements CompoundButton.OnCheckedChangeListener, HttpCallback {

    private TextView maleSwitch;
    private TextView femaleSwitch;
    private TextView unlimitedSwitch;
    private SwitchCompat randomSwitch;
    private SwitchCompat authenticationSwitch;
    /**
     * Gender code restored from login info: 1 selects the male tab, 2 the unlimited tab, and any
     * other value (0 by default) the female tab.
     */
    private int gender;
    /**
     * Restored filter mode: 0 turns the random switch on; any other value turns the authentication
     * switch on.
     */
    private int advancedFilter;

    private ShapeButton submitButton;
    private RecyclerView languageRecyclerView;
    private FilerLanguageAdapter languageAdapter;

    /**
     * Gathers every choice made on this screen; submitClickListener posts this same instance as
     * the EventBus event.
     */
    private RecommendFilterBean filterBean;

    @Override
    protected int getLayoutId() {
        return R.layout.filter_recommend_layout;
    }

    @Override
    public void onPostCreate() {
        super.onPostCreate();

        setTitle(getString(R.string.filter_settings));

        filterBean = new RecommendFilterBean();
        femaleSwitch = findViewById(R.id.female_switch);
        maleSwitch = findViewById(R.id.male_switch);
        unlimitedSwitch = findViewById(R.id.unlimited_switch);
        randomSwitch = findViewById(R.id.random_switch);
        authenticationSwitch = findViewById(R.id.authentication_switch);
        languageRecyclerView = findViewById(R.id.mRvLanguage);
        submitButton = findViewById(R.id.mBtnSubmit);
        // The submit button starts enabled, and only a language item tap calls updateSubmitButton,
        // so it stays enabled until the first such tap.
        DensityUtils.setButtonEnabled(submitButton, true);

        initRecyclerView();
        // Restoring runs before the listeners are attached below, so its setChecked calls do not
        // reach onCheckedChanged and cannot trigger the VIP check or its dialog.
        restoreFilterState();

        maleSwitch.setOnClickListener(this);
        femaleSwitch.setOnClickListener(this);
        unlimitedSwitch.setOnClickListener(this);
        randomSwitch.setOnCheckedChangeListener(this);
        authenticationSwitch.setOnCheckedChangeListener(this);
        submitButton.setOnClickListener(submitClickListener);
    }

    private void initRecyclerView() {
        // 2-column grid layout
        languageRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        languageRecyclerView.setHasFixedSize(true);
        languageRecyclerView.setNestedScrollingEnabled(false);

        // Add item spacing decoration
        int spacing = DensityUtils.dp2px(this, 10.0F);
        // The span count of 2 must match the GridLayoutManager above for the spacing to line up
        // with the columns.
        languageRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, spacing, false));

        // Initialize adapter
        languageAdapter = new FilerLanguageAdapter(this, new ArrayList<>());
        languageRecyclerView.setAdapter(languageAdapter);

        // Set click listener
        languageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Toggle selection
                languageAdapter.getData().get(position).isSelect = !languageAdapter.getData().get(position).isSelect;
                languageAdapter.setList(languageAdapter.getData());
                updateSubmitButton();
            }
        });
    }

    private void restoreFilterState() {
        // Without login info, gender and advancedFilter keep their default 0, so the female tab
        // and the random switch are shown and filterBean keeps its own defaults.
        if (LoginInfoManager.getLoginInfo() != null) {
            gender = LoginInfoManager.getLoginInfo().likeGender;
            advancedFilter = LoginInfoManager.getLoginInfo().advancedFilter;

            filterBean.setMale(gender);
            filterBean.setRandom(advancedFilter);
        }

        if (gender == 1) {
            femaleSwitch.setSelected(false);
            maleSwitch.setSelected(true);
            unlimitedSwitch.setSelected(false);
        } else if (gender == 2) {
            femaleSwitch.setSelected(false);
            maleSwitch.setSelected(false);
            unlimitedSwitch.setSelected(true);
        } else {
            femaleSwitch.setSelected(true);
            maleSwitch.setSelected(false);
            unlimitedSwitch.setSelected(false);
        }

        if (advancedFilter == 0) {
            randomSwitch.setChecked(true);
            authenticationSwitch.setChecked(false);
        } else {
            randomSwitch.setChecked(false);
            authenticationSwitch.setChecked(true);
        }
    }

    private DebouncedClickListener submitClickListener = new DebouncedClickListener() {
        @Override
        protected void onClickEvent(View v) {
            // The language list is read only when its section is visible. applyUserLanguages shows
            // it only for a non-empty list; otherwise likeLanguage is never set.
            if (findViewById(R.id.mLlLanguage).getVisibility() == View.VISIBLE) {
                StringBuilder str = new StringBuilder();
                for (int i = 0; i < languageAdapter.getData().size(); i++) {
                    if (languageAdapter.getData().get(i).isSelect) {
                        // Joins the values of the selected items with commas; for example,
                        // selected values "a" and "c" yield "a,c" with no trailing comma.
                        if (str.length() > 0) {
                            str.append(",");
                        }
                        str.append(languageAdapter.getData().get(i).value);
                    }
                }
                filterBean.setLikeLanguage(str.toString());
            }
            // The bean is posted before finish(), so subscribers receive it while this activity is
            // still closing.
            EventBus.getDefault().post(filterBean);
            finish();

        }
    };

    @Override
    public void onFail(int errno, String message) {
        // Each HttpCallback method here defers to the interface's default.
        HttpCallback.super.onFail(errno, message);
    }

    @Override
    public void onResult(int responseCode, String message, Object data) {
        HttpCallback.super.onResult(responseCode, message, data);
    }

    @Override
    public void onStart(Call call) {
        HttpCallback.super.onStart(call);
    }

    @Override
    public void onEnd(Call call) {
        HttpCallback.super.onEnd(call);
    }

    @Override
    public void onSucceed(Object result) {
        HttpCallback.super.onSucceed(result);
    }

    @Override
    public void hideKeyboard(View view) {
        KeyboardUtils.hideKeyboard(this, view);
    }

    @Override
    public void showKeyboard(View view) {
        KeyboardUtils.showKeyboard(this, view);
    }

    @Override
    public void toggleSoftInput(View view) {
        KeyboardUtils.toggleKeyboard(this, view);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When there is no login info or the user is not VIP, the switch is flipped back and the
        // VIP dialog is shown; filterBean is left unchanged.
        if (LoginInfoManager.getLoginInfo() == null || !LoginInfoManager.getLoginInfo().vip) {
            buttonView.setChecked(!isChecked);
            AppRouter.showVipDialog();
            return;
        }
        if (buttonView.equals(randomSwitch)) {
            if (!isChecked) {
                filterBean.setRandom(1);
            } else {
                filterBean.setRandom(0);
            }
            // Keeps the two switches opposite. Changing the other switch calls this listener again
            // for that switch, and that call stores the same random value. A CompoundButton
            // reports only real state changes, so the reply does not bounce back here.
            authenticationSwitch.setChecked(!isChecked);
        } else if (buttonView.equals(authenticationSwitch)) {
            if (isChecked) {
                filterBean.setRandom(1);
            } else {
                filterBean.setRandom(0);
            }
            randomSwitch.setChecked(!isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        // The three text views act as a radio group: the tapped one is selected and the other two
        // are cleared. Male stores 1, female 0 and unlimited 2, the same codes restoreFilterState
        // reads.
        if (v.equals(maleSwitch)) {
            filterBean.setMale(1);
            femaleSwitch.setSelected(false);
            maleSwitch.setSelected(true);
            unlimitedSwitch.setSelected(false);
        } else if (v.equals(femaleSwitch)) {
            filterBean.setMale(0);
            femaleSwitch.setSelected(true);
            maleSwitch.setSelected(false);
            unlimitedSwitch.setSelected(false);
        } else if (v.equals(unlimitedSwitch)) {
            filterBean.setMale(2);
            femaleSwitch.setSelected(false);
            maleSwitch.setSelected(false);
            unlimitedSwitch.setSelected(true);
        }
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();
        // Fetch updated user power data to get languages
        UserApi.getUserPower(this, new HttpCallback<HttpData<UserPowerBean>>() {
            @Override
            public void onSucceed(HttpData<UserPowerBean> bean) {
                if (bean == null || !bean.isRequestSucceed() || bean.getData() == null) {
                    return;
                }
                applyUserLanguages(bean.getData().languages);
            }
        });
    }

    private void applyUserLanguages(UserLanguageBean userLanguageBean) {
        if (userLanguageBean == null) {
            return;
        }

        List<String> selections = new ArrayList<>();
        // Pre-selection uses the user's saved comma-separated codes, or the current language code
        // from LanguageCodes when none are saved.
        if (TextUtils.isEmpty(userLanguageBean.userLanguage)) {
            selections.add(LanguageCodes.getLanguageCode());
        } else {
            Collections.addAll(selections, userLanguageBean.userLanguage.split(","));
        }

        // An empty or missing option list returns before the section is made visible, so submit
        // then leaves likeLanguage unset.
        if (userLanguageBean.languages == null || userLanguageBean.languages.size() <= 0) {
            return;
        }

        findViewById(R.id.mLlLanguage).setVisibility(View.VISIBLE);
        // Marks every option whose value matches any selection; for example, selections ["a","b"]
        // mark the options with value a and b. Options with no match keep the isSelect value they
        // arrived with.
        for (MetaBean languageBean : userLanguageBean.languages) {
            for (String selection : selections) {
                if (TextUtils.equals(languageBean.value, selection)) {
                    languageBean.isSelect = true;
                }
            }
        }

        languageAdapter.setList(userLanguageBean.languages);
    }

    /**
     * Enables submit only while at least one language is selected; the loop stops at the first
     * selected item.
     */
    private void updateSubmitButton() {
        boolean hasSelection = false;
        for (MetaBean bean : languageAdapter.getData()) {
            if (bean.isSelect) {
                hasSelection = true;
                break;
            }
        }
        DensityUtils.setButtonEnabled(submitButton, hasSelection);
    }
}
