/*
 * Shows a right-side drawer dialog that lists the countries from the user power request and saves
 * the one the user taps as their liked country. onCreate reads the current liked country from the
 * cached login info. onCreateView finds the views, builds the list and starts the load. The load
 * marks the matching entry as selected before handing the list to the adapter. Tapping a different
 * country sends an edit request, and on success updates the cached login info and the login
 * service's user object, posts a CountrySelectEventBean on EventBus and closes; tapping the
 * current country just closes.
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

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvanor.common.bean.CountrySelectBean;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.bean.UserPowerBean;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.manager.UserApi;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.router.services.ILoginService;
import com.fenvanor.home.R;
import com.fenvanor.home.bean.CountrySelectEventBean;
import com.fenvanor.home.ui.adapter.CountrySelectAdapter;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CountrySelectDialogfragment extends DialogFragment {

    private TextView titleView;
    private RecyclerView listView;
    /**
     * Liked country value taken from the cached login info in onCreate. It is compared with each
     * entry's value, both to mark the current choice and to skip saving when that entry is tapped
     * again.
     */
    private String selectedCountry;
    private CountrySelectAdapter adapter;

    public CountrySelectDialogfragment() {
    }

    /**
     * Must run after listView is found in onCreateView. The adapter is created before the load
     * starts so the async callback has a target, and setItemClickListener relies on it already
     * existing.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        listView.setLayoutManager(layoutManager);
        adapter = new CountrySelectAdapter();
        listView.setAdapter(adapter);
        loadUserCountries();
    }

    private void setItemClickListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The adapter only ever receives CountriesBean items from loadUserCountries, so
                // this cast matches what was listed.
                CountrySelectBean.CountriesBean selectBean = (CountrySelectBean.CountriesBean) adapter.getData().get(position);
                // Entries are compared by value, so tapping the already liked country skips the
                // network call and only closes the dialog.
                if (!TextUtils.equals(selectBean.getValue(), selectedCountry)) {
                    saveLikeCountry(selectBean.getValue(), selectBean.getNationalFlag());
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * Only the value is sent, under the likeCountry key. nationalFlag is held until the server
     * answers and is then used for the local copies and the event.
     */
    private void saveLikeCountry(String value, String nationalFlag) {
        Map<String, Object> map = new HashMap<>();
        map.put("likeCountry", value);

        HttpDispatcher.requestByKeyFlagGroup(this,
                RequestBuilder.ofApi(HttpsConfig.userEditPath).setParams(map), true, new HttpCallback<HttpData<String>>() {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // A null or failed response returns early: the dialog stays open and
                        // nothing local changes, so the user can pick again.
                        if (data == null || !data.isRequestSucceed()) {
                            return;
                        }
                        ILoginService fenvanorLoginService = AppRouter.getLoginService();

                        // The cached login info is updated and saved back so the new choice
                        // persists, and the next dialog's onCreate reads it from here.
                        FenvanorUserInfo cacheData = LoginInfoManager.getLoginInfo();
                        if (cacheData != null) {
                            cacheData.likeCountry = value;
                            cacheData.likeNationalFlag = nationalFlag;
                            LoginInfoManager.saveLoginInfo(cacheData);
                        }

                        // The login service's in-memory user object gets the same two fields
                        // before clearLoginState is called on the service.
                        FenvanorUserInfo userInfo = fenvanorLoginService.getUserInfo();
                        if (userInfo != null) {
                            userInfo.likeCountry = value;
                            userInfo.likeNationalFlag = nationalFlag;
                            fenvanorLoginService.clearLoginState();
                        }

                        // FeaturedFragment's subscriber refreshes its list when it receives this
                        // event type.
                        CountrySelectEventBean bean = new CountrySelectEventBean();
                        bean.setValue(value);
                        bean.setIcon(nationalFlag);
                        EventBus.getDefault().post(bean);

                        dismiss();
                    }
                });
    }

    /**
     * Only a successful response with a non-empty country list replaces the adapter data;
     * otherwise the list keeps its current content, which is empty on first open.
     */
    private void loadUserCountries() {
        UserApi.getUserPower(this, new HttpCallback<HttpData<UserPowerBean>>() {
            @Override
            public void onSucceed(HttpData<UserPowerBean> data) {
                if (data != null && data.isRequestSucceed() && data.getData() != null && data.getData().countries!=null&&
                        data.getData().countries.getCountries()!=null&&data.getData().countries.getCountries().size()>0) {

                    // The loop does not stop at the first match, so every entry whose value equals
                    // selectedCountry is flagged before setList.
                    for (int i = 0; i < data.getData().countries.getCountries().size(); i++) {
                        CountrySelectBean.CountriesBean bean = data.getData().countries.getCountries().get(i);
                        if (TextUtils.equals(bean.getValue(), selectedCountry)) {
                            bean.setSelect(true);
                        }
                    }

                    adapter.setList(data.getData().countries.getCountries());
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before onCreateView starts the load, so loadUserCountries has a value to
        // compare against. When no login info is cached, selectedCountry stays null.
        FenvanorUserInfo loginInfo = LoginInfoManager.getLoginInfo();
        if (loginInfo != null) {
            selectedCountry = loginInfo.likeCountry;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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

        // getDialog() is set once the DialogFragment has built its dialog, and that has happened
        // by onStart.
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

        // Width comes from the dp_200 dimension resource. Height is the full real display height,
        // because getRealMetrics includes the system bar areas, so the drawer spans the whole
        // screen vertically.
        windowParams.width = getResources().getDimensionPixelSize(R.dimen.dp_200);
        windowParams.height = dm.heightPixels;

        window.setAttributes(windowParams);
    }
}
