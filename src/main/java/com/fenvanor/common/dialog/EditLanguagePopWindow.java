/*
 * Bottom popup for choosing up to three preferred languages and saving them to the user profile.
 * The constructor builds the list, marks the user's current languages as selected from a
 * comma-separated string in UserCenterBean, and shows itself. Each selection change keeps the
 * submit button enabled only while at least one language is picked. Submitting joins the picks
 * with commas and sends them as likeLanguage. On success the string is written back into the same
 * UserCenterBean and passed to the callback, and the popup closes.
 */
package com.fenvanor.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvanor.common.adapter.ReportEditAdapter;
import com.fenvanor.common.bean.MetaBean;
import com.fenvanor.common.bean.UserCenterBean;
import com.fenvanor.common.listener.MessageCallback;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.config.R;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.widget.BaseBottomPop;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.hjq.shape.view.ShapeImageView;

import java.util.HashMap;
import java.util.Map;

public class EditLanguagePopWindow extends BaseBottomPop {
    private ReportEditAdapter adapter;
    private MessageCallback callback;
    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onClickEvent(View v) {
            submitLanguages();
        }
    };
    private RecyclerView recyclerView;
    private ShapeImageView submitView;
    /**
     * Rebuilt on each submit.
     */
    private StringBuilder languageBuilder;
    private UserCenterBean userCenter;

    public EditLanguagePopWindow(Context context, UserCenterBean userCenter, MessageCallback callback) {
        super(context);
        this.callback = callback;
        // initViews must run first, because bindUserLanguages fills the adapter created there.
        initViews();
        bindUserLanguages(userCenter);
        showPopupWindow();
    }

    /**
     * Selected and enabled state always change together; with nothing picked the submit button
     * cannot be tapped.
     */
    private void refreshSubmitState() {
        boolean isSelect = false;
        for (MetaBean metaBean : adapter.getData()) {
            if (metaBean.isSelect) {
                isSelect = true;
                break;
            }
        }
        if (isSelect) {
            submitView.setSelected(true);
            submitView.setEnabled(true);
        } else {
            submitView.setSelected(false);
            submitView.setEnabled(false);
        }
    }

    private void submitLanguages() {
        if (adapter != null) {
            languageBuilder = new StringBuilder();
            // Joins selected values in list order, e.g. picks "en" and "fr" give "en,fr"; with
            // none selected no request is sent.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).isSelect) {
                    if (TextUtils.isEmpty(languageBuilder.toString())) {
                        languageBuilder.append(adapter.getData().get(i).value);
                    } else {
                        languageBuilder.append(",");
                        languageBuilder.append(adapter.getData().get(i).value);
                    }
                }
            }
            if (!TextUtils.isEmpty(languageBuilder.toString())) {
                saveLanguage(languageBuilder.toString());
            }
        }
    }

    private void bindUserLanguages(UserCenterBean userCenter) {
        this.userCenter = userCenter;
        // Without a language list the adapter stays empty and submit stays disabled.
        if (userCenter != null && userCenter.languages != null && userCenter.languages.languages != null) {
            // 数据源
            for (MetaBean metaBean : userCenter.languages.languages) {
                // Flags are cleared first because these same MetaBean objects go to the adapter,
                // and any leftover flag would show as selected.
                metaBean.isSelect = false;
            }
            if (!TextUtils.isEmpty(userCenter.languages.userLanguage)) {
                // Each saved value is matched exactly against item values, e.g. "en,fr" marks the
                // items whose value is en or fr; values with no matching item are ignored.
                String[] userLanguages = userCenter.languages.userLanguage.split(",");
                for (MetaBean metaBean : userCenter.languages.languages) {
                    for (int i = 0; i < userLanguages.length; i++) {
                        if (TextUtils.equals(metaBean.value, userLanguages[i])) {
                            metaBean.isSelect = true;
                        }
                    }
                }
            }
            adapter.setList(userCenter.languages.languages);
            refreshSubmitState();
        }
    }

    @Override
    protected View createPopupView() {
        return createPopupById(R.layout.common_edit_popwindow_layaout);
    }

    private void initViews() {
        submitView = (ShapeImageView) findViewById(R.id.mBtnSubmit);
        submitView.setSelected(false);
        submitView.setEnabled(false);
        recyclerView = (RecyclerView) findViewById(R.id.moments_report_type_rv);
        FlexboxLayoutManager flexBox = new FlexboxLayoutManager(context);
        flexBox.setFlexDirection(FlexDirection.ROW);//主轴方向水平
        flexBox.setFlexWrap(FlexWrap.WRAP);//正常折行
        recyclerView.setLayoutManager(flexBox);
        adapter = new ReportEditAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // 最多选择 3 种语言
                if (!adapter.getData().get(i).isSelect) {
                    // Only adding is limited. Once three items are already selected, a tap on an
                    // unselected one is ignored; deselecting always goes through.
                    int num = 0;
                    for (MetaBean metaBean : adapter.getData()) {
                        if (metaBean.isSelect) {
                            num++;
                            if (num >= 3) {
                                return;
                            }
                        }
                    }
                }
                adapter.getData().get(i).isSelect = !adapter.getData().get(i).isSelect;
                adapter.notifyDataSetChanged();
                // Re-evaluates submit after every toggle, so removing the last pick disables it.
                refreshSubmitState();
            }
        });

        submitView.setOnClickListener(clickListener);

    }

    private void saveLanguage(String language){
        Map<String, Object> params = new HashMap<>();
        params.put("likeLanguage", language);
        // context must be a LifecycleOwner or this cast throws.
        HttpDispatcher.requestByKeyFlagGroup((LifecycleOwner) context, RequestBuilder.ofApi(HttpsConfig.userEditPath).setParams(params), true, new HttpCallback<HttpData<String>>() {
            @Override
            public void onSucceed(HttpData<String> data) {
                // Updates the caller's bean in place so it reflects the saved value without a
                // reload.
                if (userCenter != null && userCenter.languages != null) {
                    userCenter.languages.userLanguage = language;
                }
                if (callback != null){
                    callback.onMessage(language);
                }
                // The popup closes only from this success path.
                dismiss();
            }
        });
    }

}
