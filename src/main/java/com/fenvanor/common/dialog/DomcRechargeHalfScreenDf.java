/*
 * Half-screen bottom dialog for buying diamonds. It hosts DomcRechargeDiamondListFragment for the
 * product list and forwards its recharge button to that fragment's submitPurchase. It also fetches
 * the user's bound accounts and shows a bind-phone link only while the phone account can still be
 * bound. Channel and source must be set through the setters before initData runs, since they are
 * copied into the child fragment there. Tapping the bind link marks the data stale, so onResume
 * fetches the accounts again when the user returns.
 */
package com.fenvanor.common.dialog;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import app.http.core.listener.HttpCallback;

import com.fenvanor.common.bean.AccountBindBean;
import com.fenvanor.common.fragment.DomcRechargeDiamondListFragment;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.config.R;
import com.fenvanor.ui.base.dialog.BaseDialogFragment;
import com.fenvanor.ui.click.DebouncedClickListener;

import java.util.List;

/**
 * 半屏充值
 */
public class DomcRechargeHalfScreenDf extends BaseDialogFragment {
    /** 充值注意事项 */
    private ImageButton noteButton;
    /** 充值按钮 */
    private TextView rechargeButton;
    /** 绑定手机号按钮 */
    private TextView bindPhoneText;

    /** 充值列表布局 */
    private DomcRechargeDiamondListFragment diamondListFragment;

    /** 支付渠道 */
    private String channel;
    /** 支付场景 */
    private String source;
    /** 是否需要刷新数据 */
    private boolean needReload;

    /**
     * 获取绑定账号
     */
    private void loadBindAccounts() {
        HttpDispatcher.requestByNameFlag(DomcRechargeHalfScreenDf.this, HttpsConfig.oauthRelateAccountPath, false, new HttpCallback<HttpData<List<AccountBindBean>>>() {
            @Override
            public void onSucceed(HttpData<List<AccountBindBean>> data) {
                // Hidden first so that, after a reload where the phone is now bound, a link shown
                // earlier goes away.
                bindPhoneText.setVisibility(View.GONE);
                List<AccountBindBean> accountBeanList = data.getData();
                // Only an entry with alias "phone" and canBind set shows the link; a null or empty
                // list leaves it hidden.
                if (accountBeanList != null && accountBeanList.size() > 0) {
                    for (AccountBindBean accountBean : accountBeanList) {
                        if (TextUtils.equals("phone", accountBean.alias)) {
                            if (accountBean.canBind) {
                                bindPhoneText.setVisibility(View.VISIBLE);
                                String content = getString(R.string.bind_mobile_number) + " ";
                                // content already ends with a space, and three more spaces come
                                // before ">>>". The icon span covers the two characters right
                                // after content, e.g. if content is 10 characters the span runs
                                // from 10 to 12, leaving one space before ">>>".
                                String text = content + "   >>>";
                                SpannableString spannableString = new SpannableString(text);
                                int start = content.length();
                                int end = start + 2;
                                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.chat_icon_gifts_panel_diamond_small, null);
                                if (drawable != null) {//设置图标，并占用2个字符长度
                                    int width = drawable.getIntrinsicWidth();
                                    int height = drawable.getIntrinsicHeight();
                                    drawable.setBounds(0, 0, width, height); // 设置图标的边界
                                    ImageSpan iconSpan = new ImageSpan(drawable);
                                    spannableString.setSpan(iconSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                bindPhoneText.setText(spannableString);
                            }
                        }
                    }
                }
            }
        });
    }

    private void bindClicks() {
        // 充值注意事项点击
        noteButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                AppRouter.openWebView(HttpsConfig.rechargeProtocolUrl);
            }
        });
        // 充值点击
        rechargeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                if (diamondListFragment != null) {
                    // The child fragment does the purchase; the tap is dropped if initData has not
                    // built it.
                    diamondListFragment.submitPurchase();
                }
            }
        });

        // 绑定手机号点击
        bindPhoneText.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                // Set before leaving so onResume knows to fetch the accounts again after the phone
                // sign-in screen.
                needReload = true;
                AppRouter.openSignInPhone(true);
            }
        });

    }

    @Override
    protected boolean isBottomStyle() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.common_df_recharge_half_screen_domc;
    }

    @Override
    protected void initData() {
        // bindClicks below uses the views found in initView, so initView must have run before
        // this.
        diamondListFragment = new DomcRechargeDiamondListFragment(0);
        diamondListFragment.setPayChannel(channel);
        diamondListFragment.setPayScene(source);
        // replace keeps a single list fragment in the container even if initData runs again.
        getChildFragmentManager().beginTransaction().replace(R.id.recharge_half_screen_fl, diamondListFragment).commit();

        bindClicks();
        loadBindAccounts();
    }

    @Override
    protected void initView(@NonNull View view) {
        noteButton = view.findViewById(R.id.recharge_note_bt);
        rechargeButton = view.findViewById(R.id.recharge_bt);
        bindPhoneText = view.findViewById(R.id.recharge_half_bind_phone_tv);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before reloading so each bind-phone tap leads to only one extra fetch.
        if (needReload) {
            needReload = false;
            loadBindAccounts();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        applyDialogSize(1f, 0f);
    }

}
