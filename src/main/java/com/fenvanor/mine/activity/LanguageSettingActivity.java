/*
 * Shows the languages the server offers for the user, marks the one in use, and saves a new
 * choice. onPostCreate finds the views, onFirstResume requests the user's language data, and
 * onResumeDelayed builds the list adapter that the response fills. Taps on rows update the
 * selection and the changed flag. The title bar's right click sends the choice to the server. Only
 * after the server reports success is the language stored locally and the main screen reopened.
 */
package com.fenvanor.mine.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.core.listener.HttpCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.MetaBean;
import com.fenvanor.common.bean.UserLanguageBean;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.UserApi;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.mine.R;
import com.fenvanor.mine.adapter.LanguageSetAdapter;
import com.fenvanor.mine.api2.MineApi;
import com.fenvanor.ui.locale.LocaleManager;
import com.fenvanor.ui.titlebar.TitleBar;
import com.fenvanor.ui.util.LanguageCodes;

import java.util.ArrayList;
import java.util.List;

public class LanguageSettingActivity extends AppActivity {

    private TitleBar titleBar;
    private RecyclerView recyclerView;

    private LanguageSetAdapter languageAdapter;


    /**
     * Language in effect when the screen opened: the server's value if the user changed it before,
     * otherwise the device code. Every tap is compared against it.
     */
    private String currentLanguage;

    /**
     * Last tapped language that differs from currentLanguage. Tapping back to currentLanguage
     * clears hasChanged but leaves this value as it was.
     */
    private String selectedLanguage;

    // 是否发生改变
    private boolean hasChanged = false;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_language_setting;
    }

    @Override
    public void onPostCreate() {
        titleBar = findViewById(R.id.language_set_tb);
        recyclerView = findViewById(R.id.recycler_view);



    }

    @Override
    public void onFirstResume() {
        setTitle(getString(R.string.mine_Language_Set));
        setTitleBarTitleRes(R.string.mine_save);


        loadUserLanguage();
    }

    @Override
    public void onResumeDelayed() {
        initRecyclerView();
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // Nothing is sent unless a different language was picked, so tapping save with the
        // original selection does nothing.
        if (hasChanged && !TextUtils.isEmpty(selectedLanguage)) {
            updateLanguage(selectedLanguage);
        }
    }
    private void loadUserLanguage() {
        UserApi.getUserLanguage(this, new HttpCallback<HttpData<UserLanguageBean>>() {
            @Override
            public void onSucceed(HttpData<UserLanguageBean> result) {
                // Null results, failed requests and missing data are dropped, which leaves the
                // list empty.
                if (result != null && result.isRequestSucceed() && result.getData() != null) {
                    applyUserLanguage(result.getData());
                }
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        // 创建适配器并设置到RecyclerView
        languageAdapter = new LanguageSetAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(languageAdapter);

        languageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Every row's flag is cleared before the tapped one is set, so exactly one row
                // stays marked. The full refresh redraws all rows, including the one that lost its
                // mark.
                List<?> data = adapter.getData();
                for (Object item : data) {
                    MetaBean bean = (MetaBean) item;
                    bean.isSelect = false;
                }
                ((MetaBean) data.get(position)).isSelect = true;
                adapter.notifyDataSetChanged();

                // 更新语言选择状态
                onLanguageSelected(((MetaBean) data.get(position)).value);
            }
        });
    }

    /**
     * For example, userLanguage "en" with changed true makes currentLanguage "en". With changed
     * false, the device code from LanguageCodes is used even when userLanguage is set.
     */
    private void applyUserLanguage(UserLanguageBean bean) {
        // 用户改过语言时用服务端返回的语言，否则用当前语言
        currentLanguage = (!TextUtils.isEmpty(bean.userLanguage) && bean.changed)
                ? bean.userLanguage
                : LanguageCodes.getLanguageCode();

        List<MetaBean> languageList = bean.languages;
        if (languageList == null || languageList.isEmpty()) {
            return;
        }

        // Marks each entry whose value equals currentLanguage. Other entries keep whatever
        // isSelect value they arrived with.
        for (MetaBean item : languageList) {
            if (TextUtils.equals(item.value, currentLanguage)) {
                item.isSelect = true;
            }
        }
        // Relies on languageAdapter having been created by initRecyclerView in onResumeDelayed.
        languageAdapter.setList(languageList);
    }

    // 用户点击了语言选择
    private void onLanguageSelected(String lang) {
        // The right title colour follows hasChanged: the first colour when the pick equals the
        // current language, the second when it differs.
        if (TextUtils.equals(currentLanguage, lang)) {
            // 未做更改
            titleBar.setRightTitleColor(ContextCompat.getColor(this, R.color.mine_color_abb));
            hasChanged = false;
        } else {
            // 做出改变
            titleBar.setRightTitleColor(ContextCompat.getColor(this, R.color.color_32374F));
            hasChanged = true;

            selectedLanguage = lang;
        }
    }

    // 更新服务器上的语言
    private void updateLanguage(String lang) {
        // Only the success callback is handled, so after a failed update the local language is
        // unchanged and the screen stays open.
        MineApi.updateLanguageByValue(this, lang, new HttpCallback<HttpData<Object>>() {
            @Override
            public void onSucceed(HttpData<Object> result) {
                saveLanguage();
            }
        });
    }

    private void saveLanguage() {
        // 更改成功的情况下,保存本地
        LocaleManager.setLanguage(this, selectedLanguage);
        AppRouter.openMainCleared();
        finish();
    }
}
