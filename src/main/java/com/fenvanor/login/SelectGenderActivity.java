/*
 * Lets the user pick male or female during sign-in and submits the choice to the user edit API.
 * Taps on the two image buttons set the isMale flag and swap which button is selected, and the
 * confirm tap calls submitGender. On success the cached login info is updated and saved, then the
 * avatar upload screen opens. Male maps to gender 1 and female to 0 throughout.
 */
package com.fenvanor.login;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.ui.base.core.KeyboardUtils;
import com.fenvanor.ui.util.DensityUtils;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/SignIn/SelectGender", name = "选性别")
public class SelectGenderActivity extends AppActivity {
    private ImageButton maleButton;
    private ImageButton girlButton;
    private RecyclerView languageList;
    private TextView confirmButton;
    /**
     * Starts true to match the male button that onPostCreate marks as selected, so the flag and
     * the highlighted button agree from the first frame.
     */
    private boolean isMale = true;
    /**
     * Set from isMale just before the request so the success callback can write the same code into
     * the cached user.
     */
    private int gender;
    @Override
    protected int getLayoutId() {
        return R.layout.signin_activity_select_gender;
    }

    @Override
    public void onPostCreate() {
        maleButton = findViewById(R.id.male_img);
        maleButton.setSelected(true);
        girlButton = findViewById(R.id.girl_img);
        languageList = findViewById(R.id.mRvLanguage);
        maleButton.setOnClickListener(this);
        girlButton.setOnClickListener(this);
        confirmButton = findViewById(R.id.confirm_text);
        confirmButton.setOnClickListener(this);
        // Confirm is enabled from the start because one of the two genders is always selected.
        DensityUtils.setButtonEnabled(confirmButton,true);
    }

    @Override
    public void onFirstResume() {

    }

    @Override
    public void onResumeDelayed() {

    }

    @Override
    protected boolean isFloatingEnabled() {
        return false;
    }

    @Override
    protected boolean isCallServiceEnabled() {
        return false;
    }

    public void submitGender() {
        // Male gives 1 and female 0, and the request map carries the same value under the key
        // gender.
        gender = isMale ? 1 : 0;
        Map<String, Object> map = new HashMap<>();
        map.put("gender", isMale ? 1 : 0);
        HttpDispatcher.requestByKeyValueFlagGroup(this, RequestBuilder.ofApi(HttpsConfig.userEditPath).setParams(map),
                HttpsConfig.userEditPath, true,
                new HttpCallback<HttpData<Object>>() {
                    @Override
                    public void onSucceed(HttpData<Object> response) {
                        FenvanorUserInfo user = LoginInfoManager.getLoginInfo();
                        // Clearing needSetGender and saving means later reads of the cached login
                        // info see the gender as already set.
                        user.needSetGender = false;
                        // likeGender is the opposite of gender: gender 1 gives likeGender 0, and
                        // gender 0 gives likeGender 1.
                        user.likeGender = gender != 1 ? 1 : 0;
                        user.gender = gender;
                        LoginInfoManager.saveLoginInfo(user);
                        // Reads isMale at callback time rather than the stored gender, passing 1
                        // for male and 0 for female.
                        AppRouter.openUploadAvatar(isMale ? 1 : 0);
                    }
                });

    }

    @Override
    public void onClick(View v) {
        // A gender tap sets the flag and selects exactly one of the two images; only the confirm
        // tap sends a request.
        if (v.getId() == R.id.male_img) {
            isMale = true;
            maleButton.setSelected(true);
            girlButton.setSelected(false);
        } else if (v.getId() == R.id.girl_img) {
            isMale = false;
            maleButton.setSelected(false);
            girlButton.setSelected(true);
        } else if (v.getId() == R.id.confirm_text) {
            submitGender();
        }
    }


    @Override
    public void showKeyboard(View view) {
        KeyboardUtils.showKeyboard(this, view);
    }

    @Override
    public void hideKeyboard(View view) {
        KeyboardUtils.hideKeyboard(this, view);
    }

    @Override
    public void toggleSoftInput(View view) {
        KeyboardUtils.toggleKeyboard(this, view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
