/*
 * Collects a new user's avatar, gender, birthday and optional nickname, then sends them to the
 * user edit endpoint. onPostCreate binds views and disables submit. onFirstResume restores the
 * avatar URL and gender kept in MMKV from an earlier visit, and onResumeDelayed attaches the click
 * and text listeners. Every input change re-runs updateSubmitButton. A successful submit rewrites
 * the saved login info, clears the MMKV draft keys, opens home and finishes. Analytics events
 * along the way are tagged with the user's login type.
 */
package com.fenvanor.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.config.FeatureFlags;
import com.fenvanor.common.config.SignInType;
import com.fenvanor.common.config.analytics.AnalyticsEvents;
import com.fenvanor.common.config.analytics.TrackingHelper;
import com.fenvanor.common.dialog.GuidelinesPictureSelectDf;
import com.fenvanor.common.dialog.MomentsPictureSelectDf;
import com.fenvanor.common.dialog.PickerDialog;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.common.upload.OssUploader;
import com.fenvanor.common.upload.UploadCallback;
import com.fenvanor.login.databinding.SigninActivitySignInInfoBinding;
import com.fenvanor.ui.click.ClickGuard;
import com.fenvanor.ui.image.ImageLoader;
import com.fenvanor.ui.util.DateUtils;
import com.fenvanor.ui.util.LanguageCodes;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.TimePicker;
import org.jaaksi.pickerview.widget.PickerView;

@Route(path = "/SignIn/RegisterInfo", name = "完善资料")
public class SignInInfoActivity extends AppActivity implements TimePicker.OnTimeSelectListener {

    /**
     * Assigned in onPostCreate; the resume callbacks, picker results and click handling all
     * dereference it.
     */
    private SigninActivitySignInInfoBinding binding;
    /**
     * Remote URL of the uploaded avatar. It is restored from MMKV on first resume, where an empty
     * string means no avatar.
     */
    private String avatarUrl;
    // 0 female, 1 male, -1 not selected
    private int gender = -1;

    /**
     * Submit is enabled only when the birthday text is non-blank, gender is 0 or 1, and an avatar
     * URL exists. The avatar check is waived when FeatureFlags.testModeEnabled is set. For
     * example, a birthday set, gender 1, no avatar and test mode on gives an enabled button. The
     * nickname is not part of the rule, even though its watcher also calls this.
     */
    private void updateSubmitButton() {
        if (TextUtils.isEmpty(binding.birthText.getText().toString().trim()) ||
                gender == -1 ||
                (TextUtils.isEmpty(avatarUrl) && !FeatureFlags.testModeEnabled))
        {
            binding.sure.setEnabled(false);
        } else {
            binding.sure.setEnabled(true);
        }
    }

    /**
     * Avatar, nickname and birthday are sent only when present, so in test mode a request can go out without
     * an avatar. Gender is always sent and is 0 or 1, because submit stays disabled while it is
     * -1.
     */
    private void submitUserInfo() {
        // Holds the request parameters despite its name; keys are added only for values that
        // exist.
        Map<String, Object> method = new HashMap<>();
        if (!TextUtils.isEmpty(avatarUrl)) {
            method.put("avatar", avatarUrl);
        }
        // The nickname is trimmed and omitted entirely when blank.
        if (!TextUtils.isEmpty(binding.nickname.getText().toString().trim()))
            method.put("nickname", binding.nickname.getText().toString().trim());
        method.put("gender", gender);
        method.put("fromReg", 1);
        if (!TextUtils.isEmpty(binding.birthText.getText().toString().trim()))
            method.put("birthday", binding.birthText.getText().toString().trim());
        // userEditPath serves both as the API path and as the dispatcher key argument.
        HttpDispatcher.requestByKeyValueFlagGroup(this,
                RequestBuilder.ofApi(HttpsConfig.userEditPath)
                        .setParams(method),
                HttpsConfig.userEditPath,
                true, new HttpCallback<HttpData<FenvanorUserInfo>>() {
                    // On failure nothing changes: the screen stays open, submit stays enabled, and
                    // the MMKV draft is kept.
                    @Override
                    public void onFail(int code, String message) {

                    }

                    @Override
                    public void onSucceed(HttpData<FenvanorUserInfo> data) {
                        // The stored login info is patched from this screen's fields. Only the
                        // nickname comes from the response, so a server-assigned nickname is
                        // picked up when none was entered.
                        FenvanorUserInfo info = LoginInfoManager.getLoginInfo();
                        info.avatar = avatarUrl;
                        info.needSetGender = false;
                        // likeGender is set to the opposite of gender: gender 1 stores likeGender
                        // 0, and gender 0 stores likeGender 1.
                        info.likeGender = gender == 1 ? 0 : 1;
                        info.gender = gender;
                        info.nickname = data.getData().nickname;
                        LoginInfoManager.saveLoginInfo(info);
                        // Listeners are notified only after the info is saved, so they read the
                        // updated values.
                        AppRouter.getLoginService().notifyLoginInfoChanged();
                        AppRouter.openHome();
                        // The draft keys are cleared only on success, so a failed or abandoned
                        // attempt restores avatar and gender on the next visit.
                        MMKV mmkv = MMKV.defaultMMKV();
                        mmkv.removeValueForKey("user_info_avatar");
                        mmkv.removeValueForKey("user_info_sex");
                        finish();
                    }
                }
        );
    }

    /**
     * Tracks a sign-in flow event together with the login type; nothing is tracked
     * for an unknown login way.
     */
    private void reportSignInEvent(int loginWay, String event,String result) {
        // The result is added only when non-empty; the page-enter and click events pass "" and
        // carry only the login type.
        Map<String, String> signUpEventParams = new HashMap<>();
        if (!TextUtils.isEmpty(result)) {
            signUpEventParams.put(AnalyticsEvents.backResultEvent, result);
        }
        SignInType loginType = null;
        if (loginWay == SignInType.FACEBOOK.getValue()) {
            loginType = SignInType.FACEBOOK;
        } else if (loginWay == SignInType.GOOGLE.getValue()) {
            loginType = SignInType.GOOGLE;
        } else if (loginWay == SignInType.TIKTOK.getValue()) {
            loginType = SignInType.TIKTOK;
        } else if (loginWay == SignInType.PHONE.getValue()) {
            loginType = SignInType.PHONE;
        } else if (loginWay == SignInType.EMAIL.getValue()) {
            loginType = SignInType.EMAIL;
        }
        if (loginType != null) {
            signUpEventParams.put(AnalyticsEvents.loginTypeKey, loginType.getLabel());
            TrackingHelper.trackEventWithParamsDirect(event, signUpEventParams);
        }
    }

    private void showBirthdayPicker() {
        // Year selection goes up to (current year - 18) to enforce minimum age
        Calendar minusTenYear = Calendar.getInstance();
        minusTenYear.add(Calendar.YEAR, -18);
        // The formatted string is not read again; only the millisecond value below feeds the
        // picker.
        String nowTime = DateUtils.formatDateMillis(minusTenYear.getTimeInMillis());
        // The same instant, now minus 18 years, is both the range end and the initial selection,
        // so the picker opens at its latest allowed date.
        long nowMillis = minusTenYear.getTimeInMillis();
        // Birth picker earliest date is January 1, 1942; latest is same as max selectable date
        long startMillis = DateUtils.parseToMillis("01/01 1942", "MM/dd yyyy");
        long endMillis = nowMillis;
        // type 7: year, month and day columns
        TimePicker.Builder binder = new TimePicker.Builder(this, 7, this);
        binder.setRangDate(startMillis, endMillis);
        binder.setSelectedDate(nowMillis);
        binder.setInterceptor(new BasePicker.Interceptor() {
            @Override
            public void intercept(PickerView view, LinearLayout.LayoutParams params) {

            }
        }).setFormatter(new TimePicker.DefaultFormatter() {
            // Column types 1, 2 and 4 (year, month, day) add up to the 7 given to the builder. For
            // zh-CN or zh, each value gets a localized year, month or day suffix; for other
            // languages the bare number is shown. Any other type falls back to the default
            // formatter.
            @Override
            public CharSequence format(TimePicker datePicker, int type, int index, long value) {
                if (TextUtils.equals(LanguageCodes.getLanguageCode(), "zh-CN")
                        || TextUtils.equals(LanguageCodes.getLanguageCode(), "zh")) {
                    if (type == 1) {
                        return value + " " + getString(R.string.ui_Year);
                    } else if (type == 2) {
                        return value + " " + getString(R.string.ui_Month);
                    } else if (type == 4) {
                        return value + " " + getString(R.string.ui_Day);
                    }
                } else {
                    if (type == 1) {
                        return value + "";
                    } else if (type == 2) {
                        return value + "";
                    } else if (type == 4) {
                        return value + "";
                    }
                }
                return super.format(datePicker, type, index, value);
            }
        });
        BasePicker picker = binder.create();
        // The cast relies on the created picker's dialog being a PickerDialog, which exposes the
        // time layout toggled below.
        PickerDialog dialog = (PickerDialog) picker.dialog();
        if (TextUtils.equals(LanguageCodes.getLanguageCode(), "zh-CN")
                || TextUtils.equals(LanguageCodes.getLanguageCode(), "zh")) {
            dialog.getTimeLayout().setVisibility(View.GONE);
        } else {
            dialog.getTimeLayout().setVisibility(View.VISIBLE);
        }
        picker.show();
    }

    /**
     * Only updates the views and storage; callers must set the gender field first, as onClick and
     * onFirstResume do. A value other than 0 or 1 leaves both views untouched but is still stored.
     */
    private void updateGenderSelection(int g) {
        if (g == 0) {
            // female
            binding.female.setSelected(true);
            binding.male.setSelected(false);
        } else if (g == 1) {
            // male
            binding.female.setSelected(false);
            binding.male.setSelected(true);
        }
        updateSubmitButton();
        // Stored on every selection so that onFirstResume can restore it if the screen is left
        // before submitting.
        MMKV.defaultMMKV().encode("user_info_sex", g);
    }

    private void showAvatarPicker() {
        GuidelinesPictureSelectDf df = new GuidelinesPictureSelectDf(true, 1, true, true, false);
        df.setListener(new MomentsPictureSelectDf.PictureSelectListener() {

            @Override
            public void onMediaSelected(List<LocalMedia> selectList) {

            }

            @Override
            public void onPathsSelected(List<String> paths) {
                // A cancelled or empty selection starts no upload and leaves the current avatar in
                // place.
                if (paths == null || paths.size() <= 0) return;
                uploadAvatars(paths);
            }
        });
        df.show(getSupportFragmentManager(), "MomentsPictureSelectDf");
    }

    private void uploadAvatars(List<String> paths) {
        // The loading indicator stays up until one of the upload callbacks dismisses it.
        showLoadingDefault();
        OssUploader.getInstance().uploadImages(paths,OssUploader.getInstance().avatarType, new UploadCallback() {
            @Override
            public void onImagesUploaded(List<String> urls) {
                reportSignInEvent(LoginInfoManager.getLoginInfo().loginWay,AnalyticsEvents.sendProfilePhotoResultEvent,"成功");
                dismissLoading();
                // Only the first returned URL is kept; it then counts toward enabling submit and
                // is stored in MMKV for restoration.
                avatarUrl = urls.get(0);
                ImageLoader.loadImageWithPlaceholder(getContext(),avatarUrl, binding.avatar, R.drawable.signin_info_avatar);
                updateSubmitButton();
                MMKV.defaultMMKV().encode("user_info_avatar", avatarUrl);
            }

            @Override
            public void onVideoUploaded(com.fenvanor.common.bean.VideoInfoBean videoInfo) {
            }

            @Override
            public void onError(String message) {
                // On error avatarUrl is left unchanged, so a previously uploaded avatar still
                // satisfies the submit rule.
                dismissLoading();
                ToastUtils.showToast(message);
                reportSignInEvent(LoginInfoManager.getLoginInfo().loginWay,AnalyticsEvents.sendProfilePhotoResultEvent,"失败");
            }
        });
    }

    @Override
    public void onPostCreate() {
        // Reported before binding, using the login way from the stored login info.
        reportSignInEvent(LoginInfoManager.getLoginInfo().loginWay,AnalyticsEvents.enterInfoPageEvent,"");
        binding = SigninActivitySignInInfoBinding.bind(findViewById(R.id.signin_info_root_cl));
        // Submit starts disabled and is re-evaluated only when an input changes or a gender is
        // restored.
        binding.sure.setEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.signin_activity_sign_in_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onTimeSelect(TimePicker picker, Date date) {
        if (date != null) {
            binding.birthText.setText(DateUtils.formatDate(date));
            updateSubmitButton();
        }
    }

    /**
     * Restores the avatar and gender draft. The birthday is not stored, so submit stays disabled
     * until one is picked again.
     */
    @Override
    public void onFirstResume() {
        com.gyf.immersionbar.ImmersionBar.with(this).titleBar(binding.title).init();
        MMKV mmkv = MMKV.defaultMMKV();
        avatarUrl = mmkv.decodeString("user_info_avatar", "");
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.loadImageWithPlaceholder(getContext(),avatarUrl, binding.avatar, R.drawable.signin_info_avatar);
        }
        gender = mmkv.decodeInt("user_info_sex", -1);
        // Re-running the selection refreshes the views and the button, and writes the same value
        // back to MMKV.
        if (gender != -1)
            updateGenderSelection(gender);
    }
    @Override
    public void onResumeDelayed() {
        // Clicks are wired only here, so taps before this callback runs have no effect.
        binding.avatar.setOnClickListener(this);
        binding.avatarSelect.setOnClickListener(this);
        binding.female.setOnClickListener(this);
        binding.male.setOnClickListener(this);
        binding.sure.setOnClickListener(this);
        binding.birth.setOnClickListener(this);
        binding.nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-evaluates the submit rule after every nickname edit, although the nickname
                // itself never blocks submit.
                updateSubmitButton();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped, which also keeps a double tap on submit from sending two
        // requests.
        if (ClickGuard.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.signin_info_avatar_iv || id == R.id.signin_info_avatar_select_iv) {
            reportSignInEvent(LoginInfoManager.getLoginInfo().loginWay,AnalyticsEvents.clickProfilePhotoEvent,"");
            showAvatarPicker();
        } else if (id == R.id.signin_info_female_tv) {
            gender = 0;
            updateGenderSelection(0);
        } else if (id == R.id.signin_info_male_tv) {
            gender = 1;
            updateGenderSelection(1);
        } else if (id == R.id.signin_info_sure_iv) {
            submitUserInfo();
            // The homepage event is reported as soon as the request is dispatched, without waiting
            // for its result.
            reportSignInEvent(LoginInfoManager.getLoginInfo().loginWay,AnalyticsEvents.enterHomepageEvent,"");
        } else if (id == R.id.signin_info_birth_ll) {
            showBirthdayPicker();
        }
    }
}
