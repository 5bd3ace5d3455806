/*
 * Builds the settings menu, routes taps on its rows and runs the update check and the logout flow.
 * initItems fills the row list from localized strings, the user's payment flag and the test-mode
 * flag. initData hands that list to SetupAdapter, and bindEvents wires the clicks and fetches
 * whether the user has an agent, which marks the invitation-code row. Rows are told apart by their
 * displayed text, so onItemClick compares each name against the same strings initItems used.
 * Returning from InviteCodeActivity with RESULT_OK fetches that state again, and both the logout
 * button and the logout row open one cached dialog.
 */
package com.fenvanor.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.core.listener.HttpCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.bean.AppVersionBean;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.bean.UserCradInfoBean;
import com.fenvanor.common.config.FeatureFlags;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.manager.UserApi;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.prefs.AppUtils;
import com.fenvanor.common.router.services.ILoginService;
import com.fenvanor.mine.R;
import com.fenvanor.mine.adapter.SetupAdapter;
import com.fenvanor.mine.api2.MineApi;
import com.fenvanor.mine.bean.SetupBean;
import com.fenvanor.mine.dialog.AppUpdateDialog;
import com.fenvanor.mine.dialog.MyLogoutDialog;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.hjq.shape.view.ShapeButton;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 设置中心
 */
@Route(path = "/mine/SetupCenterActivity")
public class SetupCenterActivity extends com.fenvanor.common.base.AppActivity
        implements OnItemClickListener {

    private RecyclerView recyclerView;
    /**
     * The adapter and refreshInviteState share this list; refreshInviteState edits the
     * invitation-code entry in place and passes the same list back to the adapter.
     */
    private List<SetupBean> items = new ArrayList<>();

    private SetupAdapter adapter;
    /**
     * Both dialogs are built on first use and then reused.
     */
    private AppUpdateDialog updateDialog;
    private MyLogoutDialog logoutDialog;
    /**
     * Registered during initViews. openInviteCodePage launches through it, and its callback
     * fetches the invite state again.
     */
    private ActivityResultLauncher<Intent> resultLauncher;

    @Override
    protected int getLayoutId() { return R.layout.mine_activity_setup_center; }

    private ShapeButton logoutButton;
    /**
     * Kept as a field because the about row's text depends on test mode, and onItemClick must
     * match against that same text.
     */
    private String aboutTitle;

    @Override
    public void initViews() {
        super.initViews();
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        logoutButton = findViewById(R.id.mSbLogout);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // registerForActivityResult must be called before the activity reaches STARTED, so it runs
        // here in initViews rather than on click.
        registerResultLauncher();
    }

    /**
     * Appends to the existing list, so calling it twice would duplicate every entry. initData
     * calls it once.
     */
    private void initItems() {
        //分类
        int margin = getResources().getDimensionPixelSize(R.dimen.dp_10);
        // The margin value goes only to the entry that ends each run of rows: notification
        // settings, topic messages, charge config or the invitation code, updates and logout. The
        // other rows use the shorter constructor.
        items.add(new SetupBean(getString(R.string.mine_Account_Settings), R.drawable.mine_icon_account));
        items.add(new SetupBean(getString(R.string.mine_Notification_Settings), R.drawable.mine_icon_message, margin));
        items.add(new SetupBean(getString(R.string.mine_personalized_set), R.drawable.mine_icon_personalize_settings));
        items.add(new SetupBean(getString(R.string.mine_Beauty_settings), R.drawable.mine_icon_beauty));
        // Test mode drops the language row, so in that mode the language branch of onItemClick
        // never matches.
        if (!FeatureFlags.testModeEnabled) {
            items.add(new SetupBean(getString(R.string.mine_language_settings), R.drawable.mine_icon_language));
        }
        items.add(new SetupBean(getString(R.string.mine_topic_msg), R.drawable.mine_topic_icon_msg, margin));
        ILoginService service = AppRouter.getLoginService();
        // Stays false unless both the login service and its user info are present.
        boolean needPay =  false;
        if(service != null){
            FenvanorUserInfo loginInfo = service.getUserInfo();
            if(loginInfo != null){
                needPay = loginInfo.needPay;
            }
        }
        LogUtils.verbose("needPay" + "===" + needPay);
        items.add(new SetupBean(getString(R.string.mine_black_list), R.drawable.mine_icon_backlist));

        if (needPay) {
            // In this branch the charge-config row ends the group, so it takes the margin and the
            // invitation row gets 0; otherwise the invitation row takes the margin itself.
            items.add(new SetupBean(getString(R.string.mine_Invitation_code), R.drawable.mine_invite_code, true, 0));
            items.add(new SetupBean(getString(R.string.mine_charge_config), R.drawable.mine_icon_charge_confg, margin));
        } else {
            items.add(new SetupBean(getString(R.string.mine_Invitation_code), R.drawable.mine_invite_code, true, margin));
        }

        // Test mode swaps the about title, and the field keeps whichever text was used so the
        // click handler matches it.
        aboutTitle = getString(R.string.mine_About_fenvanor);
        if (FeatureFlags.testModeEnabled) {
            aboutTitle = getString(R.string.mine_About_taoban);
        }

        items.add(new SetupBean(getString(R.string.mine_Feedback), R.drawable.mine_icon_feedback));
        items.add(new SetupBean(aboutTitle, R.drawable.mine_icon_about));
        items.add(new SetupBean(getString(R.string.mine_Check_for_updates), R.drawable.mine_icon_update, margin));
        items.add(new SetupBean(getString(R.string.mine_logout), R.drawable.mine_icon_item_logout, margin));
    }

    @Override
    public void initData() {
        initItems();
        setTitle(getString(R.string.mine_setup_center));
        // The adapter is given the same items list, so later in-place edits reach it when setList
        // is called.
        adapter = new SetupAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindEvents() {
        super.bindEvents();
        // adapter is created in initData, so initData must run before this method.
        adapter.setOnItemClickListener(this);
        logoutButton.setOnClickListener(new DebouncedClickListener(){
            @Override
            protected void onClickEvent(View v) {
                showLogoutDialog();
            }
        });
        // Fetched once when events are bound; the launcher callback fetches it again after the
        // invite-code page returns RESULT_OK.
        refreshInviteState();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Rows are identified by their visible text rather than by position, because the set of
        // rows changes with test mode and needPay. If two localized strings were identical, the
        // earlier branch would win.
        SetupBean item = (SetupBean) adapter.getData().get(position);
        Intent intent;
        // Branches that set intent fall through to startActivity; the other branches navigate or
        // open a dialog themselves and return. A name that matches no branch returns without any
        // action.
        if (TextUtils.equals(item.getName(), getString(R.string.mine_Account_Settings))) {
            intent = new Intent(this, AccountActivity.class);
        } else if (TextUtils.equals(item.getName(), getString(R.string.mine_Notification_Settings))) {
            intent = new Intent(this, NotificationSetActivity.class);
        } else if (TextUtils.equals(item.getName(), aboutTitle))
        {
            intent = new Intent(this, VersionInfoActivity.class);
        } else if (TextUtils.equals(item.getName(), getString(R.string.mine_Beauty_settings))) {
            AppRouter.openBeauty();
            return;
        } else if (TextUtils.equals(item.getName(), getString(R.string.mine_topic_msg))) {
            AppRouter.openTopicMsg();
            return;
        } else if (TextUtils.equals(item.getName(), getString(R.string.mine_Check_for_updates)))
        {
            checkForUpdates();
            return;
        } else if (TextUtils.equals(item.getName(), getString(R.string.mine_language_settings)))
        {
            intent = new Intent(this, LanguageSettingActivity.class);
        } else if (TextUtils.equals(item.getName(), getString(R.string.mine_black_list)))
        {
            intent = new Intent(this, BlackListActivity.class);
        } else if (TextUtils.equals(item.getName(), getString(R.string.mine_Invitation_code))) {
            openInviteCodePage();
            return;
        } else if (TextUtils.equals(item.getName(), getString(R.string.mine_Feedback)))
        {
            intent = new Intent(getContext(), FeedbackActivity.class);
        } else if (TextUtils.equals(item.getName(), getString(R.string.mine_personalized_set)))
        {
           PersonalizeSettingsActivity.Companion.launch(this);
           return;
        } else if (TextUtils.equals(item.getName(), getString(R.string.mine_logout))) {
            showLogoutDialog();
            return;
        } else if (TextUtils.equals(item.getName(), getString(R.string.mine_charge_config))) {
            AppRouter.openMineCommType2();
            return;
        } else
        {
            return;
        }
        startActivity(intent);
    }

    private void checkForUpdates() {
        // Goes on only for a non-null result that reports success and carries data. Test mode
        // passes the version fields to AppRouter.showVersionUpdate; other builds show this
        // screen's own update dialog.
        UserApi.getAppVersion(this, true, true, new HttpCallback<HttpData<AppVersionBean>>() {
            @Override
            public void onSucceed(HttpData<AppVersionBean> result) {
                if (result == null || !result.isRequestSucceed()) {
                    return;
                }
                if (result.getData() != null) {
                    if (FeatureFlags.testModeEnabled) {
                        AppRouter.showVersionUpdate(result.getData().version, result.getData().desc,
                                result.getData().downloadUrl, result.getData().mandatory);
                    } else {
                        AppVersionBean appVersion = result.getData();
                        showUpdateDialog(appVersion);
                    }
                }
            }
        });
    }

    private void refreshInviteState() {
        // Fetches card info for the logged-in user's id.
        MineApi.getUserCardInfo(this, LoginInfoManager.getLoginInfo().id, new HttpCallback<HttpData<UserCradInfoBean>>() {
            @Override
            public void onSucceed(HttpData<UserCradInfoBean> result) {
                if(result == null || !result.isRequestSucceed()){
                    return;
                }
                if (result.getData() != null){
                    // Finds the invitation row by its text and sets its button flag from hasAgent,
                    // changing only the first match. If no row matches, the list is unchanged, but
                    // setList still redraws it.
                    for (SetupBean item : items) {
                        if (TextUtils.equals(item.getName(), getString(R.string.mine_Invitation_code))) {
                            item.setHitBtn(result.getData().hasAgent);
                            break;
                        }
                    }
                    adapter.setList(items);
                }
            }
        });
    }


    private void logoutUser() {
        // Logs out only after getUserById reports success; a null result or a failed request
        // returns early and leaves the user signed in.
        MineApi.getUserById(this, LoginInfoManager.getLoginInfo().id, new HttpCallback<HttpData<Object>>() {

            @Override
            public void onSucceed(HttpData<Object> result) {
                if(result == null || !result.isRequestSucceed()){
                    return;
                }
                AppRouter.logout();
            }
        });
    }


    /**
     * Register Code by Activity Result
     **/
    private void registerResultLauncher() {
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only RESULT_OK triggers a refresh; any other result code, including a cancel,
                // falls out of the switch with no effect.
                switch (result.getResultCode()) {
                    case Activity.RESULT_OK:
                        refreshInviteState();
                }
            }
        });
    }

    private void showLogoutDialog() {
        // Builds and configures the dialog on the first call and caches it in logoutDialog; later
        // calls skip the setup and show the same instance.
        MyLogoutDialog dialog = logoutDialog;
        if (dialog == null) {
            logoutDialog = new MyLogoutDialog(this).create();
            dialog = logoutDialog
                    .setTitle(getString(R.string.mine_logout))
                    .setMessage(getString(R.string.mine_dialog_logout_hit))
                    .setPosButton(getString(R.string.mine_logout), new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            // The positive button starts the server check in logoutUser instead of
                            // logging out directly.
                            logoutUser();
                        }
                    })
                    .setNegButton(getString(R.string.mine_cancel));
        }
        dialog.show();
    }

    private void showUpdateDialog(AppVersionBean appVersion){
        // The dialog object is reused, but its title, message, cancelability and button are set
        // again on every call, so it always shows the latest version passed in.
        if(updateDialog == null){
            updateDialog = new AppUpdateDialog(this).build();
        }
        // The title fills the mine_Latest_Version template with the version. When mandatory equals
        // 1, both back and touching outside are disabled; any other value, such as 0, leaves the
        // dialog dismissible. The upgrade action sits on the negative button and calls
        // AppUtils.openPlayStore.
        updateDialog.setTitle(String.format(getString(R.string.mine_Latest_Version),appVersion.getVersion()))
                .setMessage(appVersion.getDesc())
                .setCancelableOnTouchOutside(appVersion.mandatory != 1)
                .setCancelable(appVersion.mandatory != 1)
                .setNegativeButton(getString(R.string.mine_Upgrade_Now), new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.openPlayStore(SetupCenterActivity.this);
                    }
                }).show();
    }

    public void openInviteCodePage() {
        // Launched through resultLauncher rather than startActivity, so that a RESULT_OK return
        // can refresh the invitation row.
        Intent intent = new Intent(this, InviteCodeActivity.class);
        // Does nothing if the launcher was not registered, which happens in initViews.
        if (resultLauncher != null) {
            resultLauncher.launch(intent);
        }
    }
}
