/*
 * Lets the user enter a phone number and request an SMS code, either to sign in or, when isBind is
 * true, to bind a phone. The first resume injects isBind from the route extras and loads the
 * dialing-code list, whose first entry becomes the default areaCode. The area picker and the send
 * guard both depend on that list having loaded. Tapping get code posts "areaCode-number" to the
 * SMS captcha endpoint. On success it opens EmailCodeActivity with that string and finishes.
 */
package com.fenvanor.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.MetaBean;
import com.fenvanor.common.bean.MetasAllBean;
import com.fenvanor.common.config.CommonMetas;
import com.fenvanor.common.config.analytics.AnalyticsEvents;
import com.fenvanor.common.config.analytics.TrackingHelper;
import com.fenvanor.common.dialog.CountryCodeSelectDf;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.view.ClearEditText;
import com.hjq.shape.view.ShapeButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered under this path so that ARouter navigation to it opens this screen; the name is only
 * a display label.
 */
@Route(path = "/SignIn/SignInPhone", name = "手机号输入页面")
public class PhoneSignInActivity extends AppActivity {

    private TextView phoneWayTv;
    private LinearLayout phoneNumberLayout;
    private TextView codeText;
    private ImageView arrowImage;
    private ClearEditText phoneInput;
    private ShapeButton getCodeButton;
    private ShapeButton pwdLoginButton;

    //    true 绑定手机号
    @Autowired
    boolean isBind;

    /**
     * Dialing code without the plus sign, null until the area list loads or the user picks one; it
     * is joined to the number with a hyphen, so code 44 and number 12345 are sent as "44-12345".
     */
    private String areaCode;
    //    地区列表
    private List<MetaBean> phoneAreas;

    @Override
    public void initViews() {
        phoneWayTv = findViewById(R.id.sign_in_phone_way);
        phoneNumberLayout = findViewById(R.id.sign_in_phone_number_ll);
        codeText = findViewById(R.id.sign_in_phone_code_tv);
        arrowImage = findViewById(R.id.sign_in_phone_arrow_iv);
        phoneInput = findViewById(R.id.sign_in_phone_cet);
        getCodeButton = findViewById(R.id.sign_in_phone_get_code_sbtn);
        pwdLoginButton = findViewById(R.id.sign_in_phone_psd_login_sbtn);
    }

    @Override
    public void onFirstResume() {
        // Must run before isBind is read below; without it isBind keeps its default false, so a
        // bind request would show the sign-in layout and send bizType tryLogin.
        ARouter.getInstance().inject(this);

        // The list arrives asynchronously; until it does, phoneAreas stays null, so both the
        // picker and sendPhoneCode start another load instead of going on.
        loadPhoneAreas();

        if (isBind) {
            // Bind mode retitles the page and hides the password route, leaving the SMS code path
            // as the only way forward.
            phoneWayTv.setText(getString(R.string.ui_binding_phone));
            pwdLoginButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isCallServiceEnabled() {
        return false;
    }

    @Override
    protected boolean isFloatingEnabled() {
        return false;
    }

    @Override
    public void onResumeDelayed() {
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Enabled only while the trimmed input is non-empty, so a field holding just
                // spaces keeps the button disabled.
                getCodeButton.setEnabled(!TextUtils.isEmpty(editable.toString().trim()));
            }
        });

        getCodeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                // Empty input gets a toast instead of a request. The button is disabled before
                // sending so a second tap cannot fire while the request is pending; each outcome
                // in sendPhoneCode re-enables it.
                if (phoneInput.getText() != null && !TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                    String phone = phoneInput.getText().toString().trim();
                    getCodeButton.setEnabled(false);
                    sendPhoneCode(areaCode + "-" + phone);
                } else {
                    ToastUtils.showToast(getString(R.string.signin_please_enter_your_phone));
                }
            }
        });

        phoneNumberLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {

                showAreaPicker();
            }
        });

        pwdLoginButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                // Type 1 is the value PwdSignInActivity treats as phone mode; this screen then
                // closes so that back does not return here.
                AppRouter.openSignInPassword(1);
                finish();
            }
        });
    }

    /**
     * 发送手机号验证码
     */
    private void sendPhoneCode(final String phone) {

        // Logged before the area-list guard, so the click is tracked even when no request follows.
        TrackingHelper.trackEventNoParams(AnalyticsEvents.phoneCodeClickEvent);

        // No request is made until the area list has loaded. The list is requested again and the
        // button is re-enabled, so the user can tap again once it arrives.
        if (phoneAreas == null) {
            getCodeButton.setEnabled(true);
            loadPhoneAreas();
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // The bizType value is "bind" when binding a phone and "tryLogin" otherwise.
        params.put("bizType", isBind ? "bind" : "tryLogin");
        params.put("phone", phone);

        HttpDispatcher.requestByKeyFlag(this,
                RequestBuilder.ofApi(HttpsConfig.sendSmsCaptchaPath)
                        .setParams(params),
                true,
                new HttpCallback<HttpData<String>>() {
                    @Override
                    public void onFail(int flag, String msg) {
                        // Re-enabled so the user can retry; the failed attempt is reported under
                        // the same result event as a success, with a failure label.
                        getCodeButton.setEnabled(true);

                        Map<String, String> parsMap = new HashMap<>();
                        parsMap.put(AnalyticsEvents.backResultEvent, "失败");
                        TrackingHelper.trackEventWithParamsDirect(AnalyticsEvents.phoneCodeSendResultEvent, parsMap);
                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {

                        Map<String, String> parsMap = new HashMap<>();
                        parsMap.put(AnalyticsEvents.backResultEvent, "成功");
                        TrackingHelper.trackEventWithParamsDirect(AnalyticsEvents.phoneCodeSendResultEvent, parsMap);

                        // Re-enabled before navigating, because openEmailCodePage finishes this
                        // screen right after.
                        getCodeButton.setEnabled(true);
                        openEmailCodePage(phone);
                    }
                });
    }

    /**
     * 打开验证码页面
     */
    private void openEmailCodePage(String phone) {
        // The code page receives the full hyphenated number, signInWay 1 and the bind flag;
        // finishing afterwards removes this screen from the back stack.
        Intent intent = new Intent(this, EmailCodeActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("signInWay", 1);
        intent.putExtra("isBind", isBind);
        startActivity(intent);

        finish();
    }

    /**
     * 加载国家区号
     */
    private void loadPhoneAreas() {
        // Requests only the phoneArea metadata type. A successful, non-empty response stores the
        // list and makes its first entry the default code, overwriting any earlier pick. An empty
        // or failed response leaves phoneAreas null, so later taps load again.
        HttpDispatcher.requestByKeyValue(this,
                RequestBuilder.ofApi(HttpsConfig.commonMetasPath)
                        .setParam("types", CommonMetas.phoneArea.name()),
                this,
                new HttpCallback<HttpData<MetasAllBean>>() {
                    @Override
                    public void onSucceed(HttpData<MetasAllBean> data) {
                        HttpCallback.super.onSucceed(data);
                        LogUtils.verbose("onSucceed==" + data);
                        if (data.isRequestSucceed()) {
                            MetasAllBean allData = data.getData();
                            if (allData != null && allData.phoneArea != null && allData.phoneArea.size() > 0) {
                                phoneAreas = allData.phoneArea;
                                MetaBean metaBean = allData.phoneArea.get(0);
                                areaCode = metaBean.value;
                                codeText.setText("+" + areaCode);
                            }
                        }
                    }
                });
    }

    /**
     * 选择国家区号
     */
    private void showAreaPicker() {
        // With no list yet, the picker is not shown; a load starts instead, and the user must tap
        // again once it arrives.
        if (phoneAreas == null) {
            loadPhoneAreas();
            return;
        }

        CountryCodeSelectDf df = new CountryCodeSelectDf();
        df.setCodes(phoneAreas);
        // Both outcomes turn the arrow back down, undoing the up arrow set after show.
        df.setListener(new CountryCodeSelectDf.CountryCodeListener() {
            @Override
            public void onSelected(String code, String name) {
                // The picked code replaces the default and is kept only in this field.
                areaCode = code;
                codeText.setText("+" + code);

                arrowImage.setImageResource(R.drawable.sign_in_down_arrow);
            }

            @Override
            public void onCancel() {
                arrowImage.setImageResource(R.drawable.sign_in_down_arrow);
            }
        });
        df.show(getSupportFragmentManager(), "CountryCodeSelectDf");

        // The arrow points up while the dialog is open.
        arrowImage.setImageResource(R.drawable.sign_in_up_arrow);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.signin_activity_phone_sign_in;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears and drops the list when the screen is destroyed; a null list sends any later
        // picker or send call back to loading.
        if (phoneAreas != null) {
            phoneAreas.clear();
            phoneAreas = null;
        }
    }
}
