/*
 * Half-screen recharge dialog fragment that hosts a diamond list fragment and passes the recharge
 * tap on to it. It shows a bind-phone prompt only when the bind-account request reports a bindable
 * phone entry. The base class takes the bottom style and the layout from the overrides below.
 * initView must find the three views before initData attaches their listeners and loads the bind
 * accounts. After the bind-phone prompt opens the sign-in screen, the next onResume reloads the
 * bind list once.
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

import com.fenvanor.common.bean.AccountBindBean;
import com.fenvanor.common.fragment.RechargeDiamondListFragment;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.config.R;
import com.fenvanor.ui.base.dialog.BaseDialogFragment;
import com.fenvanor.ui.click.DebouncedClickListener;

import app.http.core.listener.HttpCallback;

import java.util.List;

/**
 * @Description 充值半屏弹窗
 */
public class RechargeHalfScreenDf extends BaseDialogFragment {

    private ImageButton noteButton;
    private TextView rechargeButton;
    private TextView bindPhoneView;
    private RechargeDiamondListFragment diamondListFragment;//充值列表数据
    /**
     * The source id and name reach the list fragment only inside initData, so their setters must
     * be called before that runs.
     */
    private String sourceId;
    private String sourceName;
    /**
     * Set when the bind-phone prompt is tapped and cleared in onResume, so the list is fetched
     * again exactly once per trip to the sign-in screen.
     */
    private boolean needReload;

    @Override
    protected boolean isBottomStyle() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.common_df_recharge_half_screen;
    }

    @Override
    protected void initData() {
        // The list fragment is created and put into the container here. The recharge button later
        // calls pay() on this same instance.
        diamondListFragment = new RechargeDiamondListFragment(0);
        diamondListFragment.setOrderSource(sourceId);
        diamondListFragment.setOrderType(sourceName);
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.recharge_half_screen_fl, diamondListFragment)
                .commit();
        initListeners();
        loadBindAccounts();
    }

    @Override
    protected void initView(@NonNull View view) {
        noteButton = view.findViewById(R.id.recharge_note_bt);
        rechargeButton = view.findViewById(R.id.recharge_bt);
        bindPhoneView = view.findViewById(R.id.recharge_half_bind_phone_tv);
    }

    private void initListeners() {
        noteButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                AppRouter.openWebView(HttpsConfig.rechargeProtocolUrl);
            }
        });

        rechargeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                if (diamondListFragment != null) {
                    diamondListFragment.pay();
                }
            }
        });

        bindPhoneView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                // The flag is raised before navigating away so that the onResume that follows the
                // return refreshes the prompt.
                needReload = true;
                AppRouter.openSignInPhone(true);
            }
        });
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needReload) {
            needReload = false;
            loadBindAccounts();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        applyDialogSize(1.0f, 0.0f);
    }

    private void loadBindAccounts() {
        // Only onSucceed is overridden in this callback; every success result rebuilds the prompt
        // from scratch.
        HttpDispatcher.requestByNameFlag(this, HttpsConfig.oauthRelateAccountPath, false, new HttpCallback<HttpData<List<AccountBindBean>>>() {
            @Override
            public void onSucceed(HttpData<List<AccountBindBean>> result) {
                // The prompt is hidden first, so it appears only if some entry has alias "phone"
                // and canBind true. A null or empty list leaves it hidden.
                bindPhoneView.setVisibility(View.GONE);
                List<AccountBindBean> accountBindBeans = result.getData();
                if (accountBindBeans != null && accountBindBeans.size() > 0) {
                    for (AccountBindBean bindBean : accountBindBeans) {
                        int resId = R.drawable.chat_icon_gifts_panel_diamond_small;
                        if (TextUtils.equals("phone", bindBean.alias) && bindBean.canBind) {
                            bindPhoneView.setVisibility(View.VISIBLE);
                            String leftStr = getString(R.string.bind_mobile_number) + " ";
                            // Example: if leftStr has 7 characters, totalStr has 13. The span
                            // below covers indices 7 and 8, the first two of the three spaces,
                            // which the diamond drawable replaces; ">>>" stays as text.
                            String totalStr = leftStr + "   >>>";
                            SpannableString ss = new SpannableString(totalStr);
                            int start = leftStr.length();
                            int end = start + 2;
                            Drawable drawable = ResourcesCompat.getDrawable(RechargeHalfScreenDf.this.getResources(), resId, null);
                            if (drawable != null) {
                                // ImageSpan draws inside the drawable's bounds, so they are set to
                                // its intrinsic size. If the drawable cannot be loaded, the prompt
                                // shows plain spaces instead.
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                ss.setSpan(new ImageSpan(drawable), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            // With several bindable phone entries the same text is rebuilt each
                            // time, so the result matches a single entry.
                            bindPhoneView.setText(ss);
                        }
                    }
                }
            }
        });
    }
}
