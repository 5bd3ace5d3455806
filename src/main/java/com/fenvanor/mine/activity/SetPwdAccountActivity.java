/*
 * Collects the email address or phone number that will receive a verification code and, once the
 * code request succeeds, moves on to SetPwdVerifiActivity. The "type" extra read in onFirstResume
 * fixes setPwdWay, which decides the visible input and the title. Phone area codes come from a
 * common-metas request whose first entry becomes the default. The area list also feeds the country
 * code dialog, and both the get-code click and the dialog reload it when it is missing. The
 * get-code click builds the account string, and sendVerifyCode picks the SMS or email endpoint
 * from setPwdWay.
 */
package com.fenvanor.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.MetaBean;
import com.fenvanor.common.bean.MetasAllBean;
import com.fenvanor.common.config.CommonMetas;
import com.fenvanor.common.dialog.CountryCodeSelectDf;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.mine.R;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.titlebar.TitleBar;
import com.fenvanor.ui.view.ClearEditText;
import com.hjq.shape.view.ShapeTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetPwdAccountActivity extends AppActivity {
    private TitleBar titleBar;
    private ClearEditText emailEdit;
    private LinearLayout phoneLayout;
    private TextView areaCodeText;
    private ImageView arrowView;
    private ClearEditText phoneEdit;
    private ShapeTextView getCodeView;
    /**
     * Null until loadAreaCodes succeeds with a non-empty list; showCountryCodeDialog treats null
     * as not yet loaded.
     */
    private List<MetaBean> areaCodes;
    /**
     * The value of the chosen area entry, shown with a leading "+" and joined to the phone number
     * with "-".
     */
    private String areaCode;
    private int setPwdWay;// 0 输入邮箱 1输入手机号

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_set_pwd_account;
    }
    @Override
    public void onPostCreate() {
        titleBar=findViewById(R.id.mine_set_pwd_tb);
        emailEdit=findViewById(R.id.mine_set_pwd_verifi_email_et);
        phoneLayout=findViewById(R.id.mine_set_pwd_verifi_phone_ll);
        areaCodeText=findViewById(R.id.mine_set_pwd_verifi_code_tv);
        arrowView=findViewById(R.id.mine_set_pwd_verifi_phone_arrow_iv);
        phoneEdit=findViewById(R.id.mine_set_pwd_verifi_phone_et);
        getCodeView=findViewById(R.id.mine_set_pwd_verifi_getcode_tv);
    }

    @Override
    public void onFirstResume() {
        setPwdWay=getIntent().getIntExtra("type",0);
        // Only 0 selects email; any other value shows the phone input.
        if (setPwdWay==0){
            emailEdit.setVisibility(View.VISIBLE);
            titleBar.setTitle(getString(R.string.mine_email_verification));
        }else {
            phoneLayout.setVisibility(View.VISIBLE);
            titleBar.setTitle(getString(R.string.mine_phone_verification));
        }

        loadAreaCodes();
    }

    @Override
    public void onResumeDelayed() {
        phoneLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                showCountryCodeDialog();
            }
        });

        getCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed before the emptiness check and before use, so blank input
                // returns silently.
                String account;
                if (setPwdWay==0){
                    if (TextUtils.isEmpty(emailEdit.getText().toString().trim())){
                        return;
                    }
                    account = emailEdit.getText().toString().trim();
                }else{
                    if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())){
                        return;
                    }
                    // With no area code yet, the click only triggers a reload and sends nothing;
                    // the user has to tap again after the code arrives.
                    if (TextUtils.isEmpty(areaCode)){
                        loadAreaCodes();
                        return;
                    }
                    // For example, area code "44" and input " 7000123 " give the account
                    // "44-7000123".
                    account = areaCode+"-"+phoneEdit.getText().toString().trim();
                }
                sendVerifyCode(account);
            }
        });
    }

    private void sendVerifyCode(String account) {
        Map<String,Object> param=new HashMap<>();
        param.put("bizType","auth");
        String path;
        // Only 1 routes to the SMS endpoint with a "phone" parameter; every other value goes to
        // the email endpoint with an "email" parameter.
        if (setPwdWay==1){
            param.put("phone",account);
            path=HttpsConfig.sendSmsCaptchaPath;
        }else {
            param.put("email",account);
            path=HttpsConfig.sendCaptchaPath;
        }
        HttpDispatcher.requestByKeyFlag(this,
                RequestBuilder.ofApi(path)
                        .setParams(param),
                true, new HttpCallback() {
                    // Passes the same account string and setPwdWay to the next screen, then closes
                    // this one so that back does not return here.
                    public void onSucceed(HttpData<String> data) {
                        Intent intent = new Intent(SetPwdAccountActivity.this, SetPwdVerifiActivity.class);
                        if (setPwdWay==1){
                            intent.putExtra("phone",account);
                        }else {
                            intent.putExtra("email",account);
                        }
                        intent.putExtra("setPwdWay",setPwdWay);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onSucceed(Object data) {
                        onSucceed((HttpData) data);
                    }

                    // On failure the user stays on this screen with the input kept.
                    @Override
                    public void onFail(int errCode, String msg) {

                    }
                });

    }

    /**
     * 加载区号列表
     */
    private void loadAreaCodes() {
        RequestBuilder requestBuilder=RequestBuilder.ofApi(HttpsConfig.commonMetasPath)
                .setParam("types", CommonMetas.phoneArea.name());
        HttpDispatcher.requestByKeyValue(this,
                requestBuilder,
                this, new HttpCallback() {
                    public void onSucceed(HttpData<MetasAllBean> data) {
                        // Calls the interface's default onSucceed first, then applies the result.
                        HttpCallback.super.onSucceed(data);
                        LogUtils.verbose("onSucceed=="+data);
                        if (data.isRequestSucceed()) {
                            MetasAllBean metasAllBean= data.getData();
                            if (metasAllBean != null) {
                                List<MetaBean> localAreaCodes = metasAllBean.phoneArea;
                                // An empty or missing list changes nothing, so a code loaded
                                // earlier stays in place.
                                if (localAreaCodes != null && localAreaCodes.size() > 0) {
                                    areaCodes = localAreaCodes;
                                    // The first entry becomes the default, so a reload that
                                    // finishes also overwrites any code the user picked earlier.
                                    MetaBean localAreaCode =localAreaCodes.get(0);
                                    areaCode = localAreaCode.value;
                                    areaCodeText.setText("+" + areaCode);
                                }
                            }
                        }
                    }

                    @Override
                    public void onSucceed(Object data) {
                        onSucceed((HttpData<MetasAllBean>) data);
                    }
                });
    }


    /**
     * 显示国家区号选择对话框，区号未加载时先加载
     */
    private void showCountryCodeDialog() {
        // A tap while the list is missing only starts loading; the dialog appears on a later tap.
        if (areaCodes == null) {
            loadAreaCodes();
            return;
        }
        CountryCodeSelectDf df = new CountryCodeSelectDf();
        df.setCodes(areaCodes);
        df.setListener(new CountryCodeSelectDf.CountryCodeListener() {
            @Override
            public void onSelected(String code, String name) {
                areaCode = code;
                areaCodeText.setText("+" + code);
                // The arrow points up while the dialog is open and goes back down on either
                // selection or cancel.
                arrowView.setImageResource(R.drawable.ui_down_arrow);
            }

            @Override
            public void onCancel() {
                // 恢复箭头方向
                arrowView.setImageResource(R.drawable.ui_down_arrow);
            }
        });
        df.show(getSupportFragmentManager(), "CountryCodeSelectDf");
        // 向上箭头
        arrowView.setImageResource(R.drawable.ui_up_arrow);
    }

}
