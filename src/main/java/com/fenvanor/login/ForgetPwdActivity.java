/*
 * Runs a forgot-password screen that takes either a phone number or an email, asks the server to
 * start recovery, and on success hands the value to EmailCodeActivity. onPostCreate finds the
 * views, onFirstResume injects the "type" extra and shows the matching input, and onResumeDelayed
 * wires the buttons, so the views must exist before either resume hook runs. The shared signInType
 * decides which input is read and which request key and URL are used: 1 means phone and any other
 * value means email. The phone-area list and the selected code are filled by a request and then
 * reused by the picker and by the submit check.
 */
package com.fenvanor.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.fenvanor.common.dialog.CountryCodeSelectDf;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.login.dialog.PwdGetBackWayDf;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.view.ClearEditText;
import com.hjq.shape.view.ShapeButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/SignIn/SignInForgetPwd", name = "忘记密码页面")
public class ForgetPwdActivity extends AppActivity {

    private ImageView wayIcon;
    private TextView phoneNumberTv;
    private LinearLayout phoneLayout;
    private ImageView phoneArrowIcon;
    private TextView codeText;
    private ClearEditText emailEt;
    private ClearEditText phoneEt;
    private ShapeButton getCodeBtn;

    /**
     * Package-private rather than private because ARouter's generated injector assigns it
     * directly. 1 selects phone mode and anything else selects email; the get-back-way dialog can
     * change it after injection.
     */
    @Autowired(name = "type", required = true)
    int signInType;
    /**
     * Country code without the leading plus. It stays null until the area list arrives or the user
     * picks a code, and phone-mode submits are refused while it is null.
     */
    private String selectedCountryCode;
    /**
     * Null until the first successful non-empty area fetch; the picker treats null as meaning a
     * fetch is still needed.
     */
    private List<MetaBean> phoneAreas;

    /**
     * Builds a findPwd request whose key and URL follow signInType: phone values go under "phone"
     * to HttpsConfig.G, and every other mode sends "email" to HttpsConfig.F.
     */
    private void submitFindPwd(String value) {
        Map<String, Object> params = new HashMap<>();
        params.put("bizType", "findPwd");
        String url;
        if (signInType == 1) {
            params.put("phone", value);
            url = HttpsConfig.G;
        } else {
            params.put("email", value);
            url = HttpsConfig.F;
        }
        HttpDispatcher.requestByKeyFlagGroup(
                this,
                RequestBuilder.ofApi(url).setParams(params),
                true,
                new HttpCallback<HttpData<String>>() {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // The next screen gets the same value and mode with forgetPwd set, and the
                        // extra key is read from signInType again at callback time. Finishing
                        // removes this form from the back stack.
                        Intent intent = new Intent(ForgetPwdActivity.this, EmailCodeActivity.class);
                        intent.putExtra(signInType == 1 ? "phone" : "email", value);
                        intent.putExtra("signInWay", signInType);
                        intent.putExtra("forgetPwd", true);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFail(int requestId, String errorMsg) {}
                });
    }

    /**
     * Requests only the phoneArea metas type. A successful, non-empty answer stores the whole list
     * and takes the first entry as the default code, e.g. a first value of "1" shows "+1". An
     * empty or missing list leaves both fields as they were.
     */
    private void loadPhoneAreas() {
        HttpDispatcher.requestByKeyValue(
                this,
                RequestBuilder.ofApi(HttpsConfig.commonMetasPath).setParam("types", CommonMetas.phoneArea.name()),
                this,
                new HttpCallback<HttpData<MetasAllBean>>() {
                    @Override
                    public void onSucceed(HttpData<MetasAllBean> result) {
                        // The interface's default success handling runs before this screen's own
                        // handling.
                        HttpCallback.super.onSucceed(result);
                        LogUtils.verbose(("onSucceed==" + result));
                        if (result.isRequestSucceed()) {
                            MetasAllBean metas = result.getData();
                            if (metas != null) {
                                List<MetaBean> areas = metas.phoneArea;
                                if (areas != null && areas.size() > 0) {
                                    phoneAreas = areas;
                                    MetaBean first = areas.get(0);
                                    selectedCountryCode = first.value;
                                    codeText.setText("+" + selectedCountryCode);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * With no list yet, it starts a fetch and returns without opening anything, so the user has to
     * tap again once the areas have loaded.
     */
    private void showCountryCodePicker() {
        if (phoneAreas == null) {
            loadPhoneAreas();
            return;
        }
        CountryCodeSelectDf dialog = new CountryCodeSelectDf();
        dialog.setCodes(phoneAreas);
        dialog.setListener(
                new CountryCodeSelectDf.CountryCodeListener() {
                    @Override
                    public void onSelected(String countryCode, String countryName) {
                        selectedCountryCode = countryCode;
                        codeText.setText("+" + countryCode);
                        phoneArrowIcon.setImageResource(R.drawable.sign_in_down_arrow);
                    }

                    @Override
                    public void onCancel() {
                        phoneArrowIcon.setImageResource(R.drawable.sign_in_down_arrow);
                    }
                });
        dialog.show(getSupportFragmentManager(), "CountryCodeSelectDf");
        // The arrow points up while the dialog is open; both a selection and a cancel turn it back
        // down.
        phoneArrowIcon.setImageResource(R.drawable.sign_in_up_arrow);
    }

    private void showPwdGetBackWayDialog() {
        PwdGetBackWayDf dialog = new PwdGetBackWayDf();
        dialog.setOnResultListener(
                new PwdGetBackWayDf.OnResultListener() {
                    @Override
                    public void onResult(int identity) {
                        // Choosing a way rewrites signInType, which the submit button reads on
                        // every tap, and swaps which input is visible. Text typed into the hidden
                        // input is kept.
                        signInType = identity;
                        if (identity == 1) {
                            emailEt.setVisibility(View.GONE);
                            phoneLayout.setVisibility(View.VISIBLE);
                            phoneNumberTv.setText(getString(R.string.signin_phone_number));
                        } else {
                            phoneLayout.setVisibility(View.GONE);
                            emailEt.setVisibility(View.VISIBLE);
                            phoneNumberTv.setText(getString(R.string.signin_email));
                        }
                    }
                });
        dialog.show(getSupportFragmentManager(), "PwdGetBackWayDf");
    }

    @Override
    public void onFirstResume() {
        // Injection must come before the branch below, because it is what sets signInType from the
        // intent.
        ARouter.getInstance().inject(this);
        // Only the input that matches the mode is made visible and focused here; the other keeps
        // whatever visibility the layout gives it.
        if (signInType == 1) {
            phoneLayout.setVisibility(View.VISIBLE);
            phoneNumberTv.setText(getString(R.string.signin_phone_number));
            phoneEt.setFocusableInTouchMode(true);
            phoneEt.setFocusable(true);
            phoneEt.requestFocus();
        } else {
            emailEt.setVisibility(View.VISIBLE);
            phoneNumberTv.setText(getString(R.string.signin_email));
            emailEt.setFocusableInTouchMode(true);
            emailEt.setFocusable(true);
            emailEt.requestFocus();
        }
        // Loaded up front so that a default code is ready before the user submits in phone mode.
        loadPhoneAreas();
    }

    @Override
    public void onResumeDelayed() {
        wayIcon.setOnClickListener(
                new DebouncedClickListener() {
                    @Override
                    protected void onClickEvent(View view) {
                        showPwdGetBackWayDialog();
                    }
                });

        phoneLayout.setOnClickListener(
                new DebouncedClickListener() {
                    @Override
                    protected void onClickEvent(View view) {
                        showCountryCodePicker();
                    }
                });

        getCodeBtn.setOnClickListener(
                new DebouncedClickListener() {
                    @Override
                    protected void onClickEvent(View view) {
                        String value;
                        if (signInType == 1) {
                            // Blank or whitespace-only input ends the tap without a request or a
                            // message.
                            if (phoneEt.getText() == null
                                    || TextUtils.isEmpty(phoneEt.getText().toString().trim())) {
                                return;
                            }
                            // The code is missing only while no area fetch has succeeded, so the
                            // fetch is retried and this tap is dropped.
                            if (selectedCountryCode == null) {
                                loadPhoneAreas();
                                return;
                            }
                            // Code and number are joined with a hyphen, e.g. code "1" and a typed
                            // " 5550100 " give "1-5550100" after trimming.
                            value = selectedCountryCode + "-" + phoneEt.getText().toString().trim();
                        } else {
                            if (emailEt.getText() == null
                                    || TextUtils.isEmpty(emailEt.getText().toString().trim())) {
                                return;
                            }
                            value = emailEt.getText().toString().trim();
                        }
                        submitFindPwd(value);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.signin_activity_forget_pwd;
    }

    @Override
    public void onPostCreate() {
        // Every view is looked up here, and the resume hooks dereference them without null checks.
        phoneNumberTv = findViewById(R.id.sign_in_forget_pwd_phone_number_tv);
        wayIcon = findViewById(R.id.sign_in_forget_pwd_way_iv);
        emailEt = findViewById(R.id.sign_in_forget_pwd_email_et);
        phoneLayout = findViewById(R.id.sign_in_forget_pwd_phone_ll);
        codeText = findViewById(R.id.sign_in_forget_pwd_code_tv);
        phoneArrowIcon = findViewById(R.id.sign_in_forget_pwd_phone_arrow_iv);
        phoneEt = findViewById(R.id.sign_in_forget_pwd_phone_et);
        getCodeBtn = findViewById(R.id.sign_in_forget_pwd_getcode_btn);
    }
}
