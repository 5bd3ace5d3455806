/*
 * Shows a radio list of app languages offered by the server and marks the current one. The title
 * bar's right action saves a changed choice to the server, applies it locally and restarts the
 * main screen. onPostCreate hides every child of the group, then the getUserLanguage response
 * reveals and labels only the buttons for the languages it lists and checks the current one.
 * Checking a button maps its id to a language code and compares it with currentLanguage, setting
 * languageChanged, selectedLanguage and the save label colour. onRightClick acts only when a
 * differing, non-empty code was chosen.
 */
package com.fenvanor.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import app.http.core.listener.HttpCallback;

import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.MetaBean;
import com.fenvanor.common.bean.UserLanguageBean;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.UserApi;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.mine.R;
import com.fenvanor.mine.api2.MineApi;
import com.fenvanor.ui.base.core.KeyboardUtils;
import com.fenvanor.ui.base.core.ViewClicks;
import com.fenvanor.ui.locale.LocaleManager;
import com.fenvanor.ui.titlebar.TitleBar;
import com.fenvanor.ui.util.LanguageCodes;

import java.util.List;

@Deprecated
public class LanguageSetActivity extends AppActivity{
    private TitleBar titleBar;
    private RadioButton englishRadioButton;

    private RadioButton traditionalChineseRadioButton;
    private RadioButton inRadioButton;

    private RadioButton simplifiedChineseRadioButton;

    private RadioButton vietnamRadioButton;
    /**
     * Language in effect when the screen loaded: the user's saved one if the server flags it as
     * changed, otherwise the code from LanguageCodes.
     */
    private String currentLanguage;
    private RadioGroup languageGroup;
    /**
     * The last checked code that differed from currentLanguage; it is not cleared when the user
     * returns to the current language, which is why languageChanged also gates saving.
     */
    private String selectedLanguage;
    private boolean languageChanged;
    private RadioButton thaiRadioButton;
    private RadioButton japaneseRadioButton;
    private RadioButton koreanRadioButton;
    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_language_set;
    }

    @Override
    public void onPostCreate() {
        titleBar = findViewById(R.id.language_set_tb);
        languageGroup = findViewById(R.id.language_set_rg);
        vietnamRadioButton = findViewById(R.id.language_set_vietnam_rb);
        englishRadioButton = findViewById(R.id.language_set_en_rb);
        traditionalChineseRadioButton = findViewById(R.id.language_set_twft_rb);
        simplifiedChineseRadioButton = findViewById(R.id.language_set_zhcn_rb);
        koreanRadioButton = findViewById(R.id.language_set_ko_rb);
        japaneseRadioButton = findViewById(R.id.language_set_ja_rb);
        thaiRadioButton = findViewById(R.id.language_set_th_rb);
        inRadioButton = findViewById(R.id.language_set_in_rb);
        // Every child starts hidden, so only languages returned by the server become visible.
        int count = languageGroup.getChildCount();
        for (int i=0; i<count; i++) {
            View view = languageGroup.getChildAt(i);
            view.setVisibility(View.GONE);
        }

    }

    @Override
    public void onFirstResume() {
        setTitle(getString(R.string.mine_Language_Set));
        // The right title acts as the save action, handled in onRightClick.
        setTitleBarTitleRes(R.string.mine_save);
        UserApi.getUserLanguage(this, new HttpCallback<HttpData<UserLanguageBean>>() {
            @Override
            public void onSucceed(HttpData<UserLanguageBean> d) {
                // Nothing is shown unless the response reports success and carries a body, so a
                // failed request leaves every button hidden.
                if (d != null && d.isRequestSucceed()) {
                    UserLanguageBean languageBean = d.getData();
                    if (languageBean != null) {
                        showLanguages(languageBean);
                    }
                }
            }
        });
    }



    @Override
    public void onResumeDelayed() {
        // Maps each button id to the language code it stands for; these codes must match the ones
        // showLanguages compares against, or a choice will never equal currentLanguage.
        languageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.language_set_vietnam_rb) {
                    onLanguageChecked("vi");
                } else if (i == R.id.language_set_en_rb) {
                    onLanguageChecked("en");
                } else if (i == R.id.language_set_twft_rb) {
                    onLanguageChecked("zh");
                } else if (i == R.id.language_set_zhcn_rb) {
                    onLanguageChecked("zh-CN");
                } else if (i == R.id.language_set_ko_rb) {
                    onLanguageChecked("ko-KR");
                } else if (i == R.id.language_set_ja_rb) {
                    onLanguageChecked("ja-JP");
                } else if (i == R.id.language_set_th_rb) {
                    onLanguageChecked("th-TH");
                } else if (i == R.id.language_set_in_rb) {
                    onLanguageChecked("in-ID");
                }
            }
        });
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // Saves only a real change; the locale is applied after the server accepts it, not before.
        if (languageChanged) {
            if (!TextUtils.isEmpty(selectedLanguage)) {
                MineApi.updateLanguageByValue(this, this.selectedLanguage, new HttpCallback<HttpData<Object>>() {
                    @Override
                    public void onSucceed(HttpData<Object> d) {
                        applyLanguageAndFinish();
                    }
                });
            }
        }
    }

    @Override
    public void hideKeyboard(View view) {
        KeyboardUtils.hideKeyboard(this, view);
    }

    @Override
    public void onClick(View view) {
        ViewClicks.bindView(this, view);
    }

    @Override
    public void showKeyboard(View view) {
        KeyboardUtils.showKeyboard(this, view);
    }

    @Override
    public void toggleSoftInput(View view) {
        KeyboardUtils.toggleKeyboard(this, view);
    }

    private void applyLanguageAndFinish() {
        // The new locale is stored first, then the main screen is reopened with a cleared stack so
        // it is built again in the new language.
        LocaleManager.setLanguage(this, selectedLanguage);
        AppRouter.openMainCleared();
        finish();
    }

    private void showLanguages(UserLanguageBean languageBean) {
        // The server's value is used only when non-empty and flagged as changed; e.g. userLanguage
        // "vi" with changed false falls back to the LanguageCodes value.
        if (!TextUtils.isEmpty(languageBean.userLanguage) && languageBean.changed) {
            currentLanguage = languageBean.userLanguage; // 当前登录用户语言
        } else {
            currentLanguage = LanguageCodes.getLanguageCode();
        }
        List<MetaBean> languages = languageBean.languages;
        if (languages != null && !languages.isEmpty()) {
            for (MetaBean metaBean : languages) {
                RadioButton radioButton;
                // Each listed value reveals its button and takes the server's label; any value not
                // matched below, including "en", goes to the English button, so the last such
                // label wins.
                if (TextUtils.equals(metaBean.value, "zh-CN")) {
                    radioButton = simplifiedChineseRadioButton;
                    simplifiedChineseRadioButton.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals(metaBean.value, "zh")) {
                    radioButton = traditionalChineseRadioButton;
                    traditionalChineseRadioButton.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals(metaBean.value, "vi")) {
                    radioButton = vietnamRadioButton;
                    vietnamRadioButton.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals(metaBean.value, "ko-KR")) {
                    radioButton = koreanRadioButton;
                    koreanRadioButton.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals(metaBean.value, "ja-JP")) {
                    radioButton = japaneseRadioButton;
                    japaneseRadioButton.setVisibility(View.VISIBLE);
                }
                else if (TextUtils.equals(metaBean.value, "th-TH")) {
                    radioButton = thaiRadioButton;
                    thaiRadioButton.setVisibility(View.VISIBLE);
                }
                else if (TextUtils.equals(metaBean.value, "in-ID")) {
                    radioButton = inRadioButton;
                    inRadioButton.setVisibility(View.VISIBLE);
                }
                else {
                    radioButton = englishRadioButton;
                    englishRadioButton.setVisibility(View.VISIBLE);
                }
                radioButton.setText(metaBean.label);
            }
        }

        // The same mapping picks the button to check, and any unmatched code checks the English
        // button.
        RadioButton currentButton;
        if (TextUtils.equals(this.currentLanguage, "zh-CN")) {
            currentButton = simplifiedChineseRadioButton;
        } else if (TextUtils.equals(this.currentLanguage, "zh")) {
            currentButton = traditionalChineseRadioButton;
        } else if (TextUtils.equals(this.currentLanguage, "vi")) {
            currentButton = vietnamRadioButton;
        } else if (TextUtils.equals(this.currentLanguage, "ko-KR")) {
            currentButton = koreanRadioButton;
        } else if (TextUtils.equals(this.currentLanguage, "ja-JP")) {
            currentButton = japaneseRadioButton;
        } else if (TextUtils.equals(this.currentLanguage, "th-TH")) {
            currentButton = thaiRadioButton;
        } else if (TextUtils.equals(this.currentLanguage, "in-ID")) {
            currentButton = inRadioButton;
        } else {
            currentButton = englishRadioButton;
        }
        // If the group's listener is already registered, checking here notifies it; it then finds
        // the code equal to currentLanguage and leaves languageChanged false.
        currentButton.setChecked(true);
    }

    private void onLanguageChecked(String language) {
        // The right title's colour shows whether there is anything to save; returning to the
        // current language turns saving off again.
        if (TextUtils.equals(this.currentLanguage, language)) {
            this.titleBar.setRightTitleColor(ContextCompat.getColor(this, R.color.mine_color_abb));
            this.languageChanged = false;
        } else {
            this.titleBar.setRightTitleColor(ContextCompat.getColor(this, R.color.color_32374F));
            this.languageChanged = true;
            this.selectedLanguage = language;
        }

    }

}
