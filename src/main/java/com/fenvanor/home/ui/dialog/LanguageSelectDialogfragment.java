/*
 * Shows a right-side drawer dialog that lists the languages from the user power request and stores
 * the tapped language in the shared LanguageSettings singleton. The current value is passed in
 * through the constructor and compared with each entry to mark the selected one. A blank extra
 * entry is inserted at the top and marked selected when no value was given. Choosing a different
 * entry sets LanguageSettings.language and posts a CountrySelectEventBean carrying the value, and
 * every tap closes the dialog. Nothing is sent to the server here.
 */
package com.fenvanor.home.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.core.listener.HttpCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvanor.common.bean.MetaBean;
import com.fenvanor.common.bean.UserPowerBean;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.UserApi;
import com.fenvanor.home.R;
import com.fenvanor.home.bean.CountrySelectEventBean;
import com.fenvanor.home.support.settings.LanguageSettings;
import com.fenvanor.home.ui.adapter.LanguageSelectAdapter;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

public class LanguageSelectDialogfragment extends DialogFragment {

    private TextView titleView;
    private RecyclerView listView;
    /**
     * Stays null when the no-argument constructor is used, which makes the blank top entry the
     * selected one.
     */
    private String selectedValue;
    private LanguageSelectAdapter adapter;

    public LanguageSelectDialogfragment() {
    }

    public LanguageSelectDialogfragment(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        listView.setLayoutManager(layoutManager);
        adapter = new LanguageSelectAdapter();
        listView.setAdapter(adapter);
        loadLanguages();
    }

    private void setItemClickListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(
                    @NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MetaBean selectBean = (MetaBean) adapter.getData().get(position);
                // Only a change is written and announced. The event reuses CountrySelectEventBean
                // with no icon set, so FeaturedFragment's subscriber refreshes for a language
                // change too.
                if (!TextUtils.equals(selectBean.getValue(), selectedValue)) {
                    LanguageSettings.getInstance().language = selectBean.value;

                    CountrySelectEventBean bean = new CountrySelectEventBean();
                    bean.setValue(selectBean.value);
                    EventBus.getDefault().post(bean);
                }

                // Runs for every tap, including a tap on the current choice.
                dismiss();
            }
        });
    }

    private void loadLanguages() {
        UserApi.getUserPower(this, new HttpCallback<HttpData<UserPowerBean>>() {
            @Override
            public void onSucceed(HttpData<UserPowerBean> data) {
                // Like the country dialog, this checks whether languages or its list is null.
                if (data != null && data.isRequestSucceed() && data.getData() != null
                        && data.getData().languages != null
                        && data.getData().languages.languages != null) {
                    // This extra entry is built with MetaBean's defaults and is placed first. It
                    // is marked selected only when selectedValue is null or empty.
                    MetaBean defaultLanguageBean = new MetaBean();

                    if (!TextUtils.isEmpty(selectedValue)) {
                        // The break flags only the first match, unlike the country dialog, which
                        // flags every match.
                        for (int i = 0; i < data.getData().languages.languages.size(); i++) {
                            if (TextUtils.equals(
                                    selectedValue, data.getData().languages.languages.get(i).value)) {
                                data.getData().languages.languages.get(i).isSelect = true;
                                break;
                            }
                        }
                    } else {
                        defaultLanguageBean.isSelect = true;
                    }

                    // Inserting at index 0 changes the response's own list, so adapter positions
                    // are shifted by one from the server order. For example, server [a, b] with
                    // selectedValue b flags b, and the list becomes [blank, a, b].
                    data.getData().languages.languages.add(0, defaultLanguageBean);

                    adapter.setList(data.getData().languages.languages);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.home_country_select_df_layout, null);
        titleView = contentView.findViewById(R.id.country_select_title_tv);
        listView = contentView.findViewById(R.id.country_select_list_rv);

        ImmersionBar.with(this).titleBar(titleView).init();

        initRecyclerView();

        setItemClickListener();

        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();

        // 设置背景透明
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // 设置从右边进入的动画
        window.setWindowAnimations(R.style.RightAnimation);

        WindowManager.LayoutParams windowParams = window.getAttributes();

        // 设置Drawer对齐父布局右边
        windowParams.gravity = Gravity.END;

        // 获取屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);

        // Narrower than the country drawer: dp_180 instead of dp_200, with the same full real
        // display height.
        windowParams.width = getResources().getDimensionPixelSize(R.dimen.dp_180);
        windowParams.height = dm.heightPixels;

        window.setAttributes(windowParams);
    }
}
