/*
 * Shows the signed-in user's profile page: avatar, nickname, ID, counts, wallet values,
 * verification state, a profile-completion ring and a timed match task, and routes each tap to
 * another screen or web page. The lifecycle methods register the fragment with EventBus and the
 * chat message listener, and initData loads a cached card on the first load and then requests the
 * user card and match task, which also runs on pull-to-refresh or profile events. applyUserInfo is
 * the single point where a card, cached or fresh, is pushed into the views and copied back into
 * the stored login info. While resumed, a ten-second delayed runnable may ask the server whether
 * to show a quick-match popup.
 */
package com.fenvanor.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.base.thread.AppExecutors;
import com.fenvanor.common.base.TitleBarFragment;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.bean.MinePictureEntity;
import com.fenvanor.common.bean.NimMessage;
import com.fenvanor.common.bean.ProgressRefresh;
import com.fenvanor.common.bean.SpeedInfoPopBean;
import com.fenvanor.common.bean.UserCradInfoBean;
import com.fenvanor.common.bean.UserInfoRefresh;
import com.fenvanor.common.config.FeatureFlags;
import com.fenvanor.common.config.analytics.AnalyticsEvents;
import com.fenvanor.common.config.analytics.TrackingHelper;
import com.fenvanor.common.dialog.helper.DialogHelper;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.manager.SwitchManager;
import com.fenvanor.common.manager.UserApi;
import com.fenvanor.common.message.NimMessageListener;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.prefs.PrefsUtils;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.common.view.VpSwipeRefreshLayout;
import com.fenvanor.mine.activity.FeedbackActivity;
import com.fenvanor.mine.api2.MineApi;
import com.fenvanor.mine.bean.MatchTaskBean;
import com.fenvanor.mine.event.UserAvatarRefresh;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.dialog.MyCommonIconDialog;
import com.fenvanor.ui.image.ImageLoader;
import com.fenvanor.ui.view.CircleProgressBar;
import com.fenvanor.ui.view.GuideView;
import com.fenvanor.ui.view.NumberHorizontalProgressBar;
import com.tencent.mmkv.MMKV;

import app.http.core.listener.HttpCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NimMessageListener so incoming chat messages of one JSON type can open a dialog while
 * this page exists.
 */
public class MineInfoFragment extends TitleBarFragment
        implements NimMessageListener {

    private ImageView validationIcon;
    private TextView userNameView;
    private TextView userIdView;
    private TextView authView;
    private VpSwipeRefreshLayout refreshLayout;
    private TextView progressText;
    private ImageView avatarIcon;
    private TextView diamondValueView;
    private TextView earnValueView;
    private View inviteView;
    private View realView;
    private View missionView;
    private View contactsView;
    private View feedbackView;
    private View settingView;
    private View walletView;
    private ImageView editIcon;
    private View earnView;
    private View vipView;
    private View unionView;
    private View serverOnlineView;
    private CircleProgressBar progressBar;
    private NumberHorizontalProgressBar taskProgressBar;
    private TextView pbStartView;
    private TextView pbEndView;
    private TextView integralView;   // integral
    private TextView loveNumView;
    private TextView lovedNumView;
    private TextView levelView;
    private TextView vipGroupView;
    private ImageView diamondInfoIcon;
    private TextView diamondGetView;
    private GuideView guideView;
    private View guideLayout;

    /**
     * Starts as an empty bean rather than null, so click handlers and updateHeader read default
     * values before any card has loaded; applyUserInfo replaces it.
     */
    private UserCradInfoBean userCardInfo = new UserCradInfoBean();
    /**
     * Last completion percentage applied; initData re-applies it to the ring and updateHeader
     * copies it into the guide overlay.
     */
    private int progress;
    private String emptyText = "";
    /**
     * True until the first successful card request; while true, initData reads the cache and the
     * request result is written back to it.
     */
    private boolean firstLoad = true;
    /**
     * Built lazily by showSpeedRuleDialog and reused for every later showing.
     */
    private MyCommonIconDialog speedDialog;
    /**
     * Null until requestMatchTask succeeds, unless showSpeedRuleDialog fills it with an empty bean
     * first.
     */
    private MatchTaskBean matchTask;

    /**
     * One debounced listener serves every clickable view; it branches on the view id, so a new
     * clickable view needs both a branch here and a registration in bindEvents.
     */
    private final DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onClickEvent(View view) {
            if (view.getId() == R.id.mViewInvite) {
                AppRouter.openLikeMe();
            } else if (view.getId() == R.id.mIvUserHeader || view.getId() == R.id.mStvComplete) {
                AppRouter.openUserDetail();
            } else if (view.getId() == R.id.mViewReal) {
                if (userCardInfo == null) {
                    return;
                }
                // In test mode the authentication screen opens every time; otherwise only while
                // the avatar is not yet verified.
                if (FeatureFlags.testModeEnabled || !userCardInfo.avatared) {
                    AppRouter.openRealAuthentication();
                }

            } else if (view.getId() == R.id.mViewMission) {
                String url = HttpsConfig.MISSION_URL;
                AppRouter.openWebView(url);
            } else if (view.getId() == R.id.mViewContacts) {
                if (userCardInfo == null) {
                    return;
                }
                // The invite code is appended as-is to the contacts URL, so an empty code yields
                // the bare base URL.
                String url = HttpsConfig.CONTACTS_URL + userCardInfo.inviteCode;
                AppRouter.openWebView(url);

            } else if (view.getId() == R.id.mViewFeedback) {
                startActivity(new Intent(getContext(), FeedbackActivity.class));
            } else if (view.getId() == R.id.mViewSetting) {
                AppRouter.openSetupCenter();
            } else if (view.getId() == R.id.mViewServerOnline) {
                openServerOnline();
            } else if (view.getId() == R.id.mViewEarn) {
                // Users with an agent flag go to the integral page; everyone else, including
                // before a card loads, goes to the profit page.
                if (userCardInfo != null && userCardInfo.hasAgent) {
                    AppRouter.openMineIntegral();
                } else {
                    AppRouter.openMyProfit();
                }
            } else if (view.getId() == R.id.mViewWallet) {
                AppRouter.openRechargeDefault();
                // The tracking event is sent with a fixed channel parameter right after opening
                // the recharge screen.
                Map<String, String> params = new HashMap<>();
                params.put("rechargeChannel", "google");
                TrackingHelper.trackEventWithParamsDirect(AnalyticsEvents.chargeClickEvent, params);
            } else if (view.getId() == R.id.mViewVip) {
                if (getActivity() != null) {
                    AppRouter.showVipDialog();
                }
            } else if (view.getId() == R.id.mViewVipGroup) {
                AppRouter.openGroupVip();
            } else if (view.getId() == R.id.mIvValidation) {
                if (userCardInfo == null) {
                    return;
                }
                if (!userCardInfo.avatared) {
                    AppRouter.openRealAuthentication();
                }
            } else if (view.getId() == R.id.mIvEdit) {
                AppRouter.openPersonalData(0);
            } else if (view.getId() == R.id.mViewUnion) {
                String url = HttpsConfig.UNION_URL;
                AppRouter.openWebView(url);
            } else if (view.getId() == R.id.mTvLove || view.getId() == R.id.mTvLoveNumb) {
                AppRouter.openLikeMeTab(1);
            } else if (view.getId() == R.id.mTvLoved || view.getId() == R.id.mTvLovedNumb) {
                AppRouter.openLikeMeTab(2);
            } else if (view.getId() == R.id.mViewCardPacket) {
                AppRouter.openCardMedia();
            } else if (view.getId() == R.id.mLlGet) {
                // The reward request runs only when coinDay is 0; any other value makes the tap do
                // nothing.
                if (userCardInfo != null && userCardInfo.coinDay == 0) {
                    requestGetReward();
                }
            } else if (view.getId() == R.id.mTvPbHit) {
                showSpeedRuleDialog();
            } else if (view.getId() == R.id.mTvIntegral) {
                // The toast appears only while the task is unfinished, e.g. 30 of 60 minutes; a
                // finished or missing task gives no feedback.
                if (matchTask != null && matchTask.currentDuration < matchTask.duration) {
                    ToastUtils.showToast(getString(R.string.mine_Uncompleted));
                }
            } else if (view.getId() == R.id.activity_center_ll) {
                AppRouter.openMineCommType1();
            } else if (view.getId() == R.id.ll_user_level) {
                String url = HttpsConfig.USER_LEVEL_URL;
                AppRouter.openWebView(url);
            }
        }
    };

    // Asks for the speed-match popup once the page has stayed resumed for the delay
    private final Runnable speedRunnable = new Runnable() {
        @Override
        public void run() {
            if (isResumed()) {
                // When DialogHelper.signInShown is 1 the runnable returns without requesting;
                // nothing reposts it, so the popup is not asked for again until the next resume.
                if (DialogHelper.signInShown == 1) {
                    return;
                }
                LogUtils.verbose("speedMatchDialogRunnable running=========>");
                requestSpeedMatchInfo();
            }
        }
    };
    private io.reactivex.disposables.Disposable countdownDisposable = null;


    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment_mine_info;
    }


    @Override
    protected void initData() {
        // Re-applies the stored percentage so a refresh keeps the ring in place before the new
        // card arrives.
        progressBar.setProgress(progress);

        authView.setVisibility(FeatureFlags.testModeEnabled ? View.GONE : View.VISIBLE);
        // The cache is read only before the first successful load; later refreshes rely on the
        // network alone.
        if (firstLoad) {
            loadLocalCache();
        }

        if (FeatureFlags.testModeEnabled) {
            updateVipTexts();
        }
        // Both requests run on every call, including pull-to-refresh through refreshData.
        requestUserInfo();
        requestMatchTask();
    }


    /**
     * Reloads the card whenever a picture list is posted on EventBus, so avatar and completion
     * progress follow photo changes.
     */
    @Subscribe
    public void changeImgListUi(List<MinePictureEntity> messageBean) {
        LogUtils.printXml("changeUserInfoUi");
        requestUserInfo();

    }

    /**
     * Reloads the card when another screen posts UserInfoRefresh.
     */
    @Subscribe
    public void changeUserInfoUi(UserInfoRefresh messageBean) {
        LogUtils.printXml("changeUserInfoUi");
        requestUserInfo();

    }

    @Override
    protected void bindEvents() {

        walletView.setOnClickListener(clickListener);
        vipView.setOnClickListener(clickListener);
        // Views held in fields are registered here; views without a field are registered by id
        // below, and both paths feed the same listener.
        setViewsClickListener(clickListener, inviteView, realView, missionView, contactsView, feedbackView, settingView, earnView, editIcon, avatarIcon, validationIcon, progressText, unionView, serverOnlineView, integralView);

        // Pull-to-refresh reruns initData; the spinner is cleared in both callbacks of
        // requestUserInfo.
        refreshLayout.setRefreshListener(() -> refreshData());
        setIdsClickListener(clickListener, R.id.mTvLoveNumb, R.id.mTvLove, R.id.mTvLoved, R.id.mTvLovedNumb, R.id.mViewVipGroup, R.id.mViewCardPacket, R.id.activity_center_ll,R.id.ll_user_level, R.id.ll_shop, R.id.mLlGet, R.id.mTvPbHit);
    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy, so events can arrive after the view is
        // gone until the fragment is destroyed.
        EventBus.getDefault().register(this);
        refreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        progressText = findViewById(R.id.mStvComplete);
        userNameView = findViewById(R.id.mTvUserName);
        userIdView = findViewById(R.id.mTvUserId);

        avatarIcon = findViewById(R.id.mIvUserHeader);
        validationIcon = findViewById(R.id.mIvValidation);
        earnValueView = findViewById(R.id.mTvEarnValue);
        diamondValueView = findViewById(R.id.mTvDiamondValue);
        inviteView = findViewById(R.id.mViewInvite);
        realView = findViewById(R.id.mViewReal);
        missionView = findViewById(R.id.mViewMission);
        contactsView = findViewById(R.id.mViewContacts);
        feedbackView = findViewById(R.id.mViewFeedback);
        settingView = findViewById(R.id.mViewSetting);
        serverOnlineView = findViewById(R.id.mViewServerOnline);
        unionView = findViewById(R.id.mViewUnion);
        earnView = findViewById(R.id.mViewEarn);
        walletView = findViewById(R.id.mViewWallet);
        vipView = findViewById(R.id.mViewVip);
        editIcon = findViewById(R.id.mIvEdit);
        progressBar = findViewById(R.id.mPb);
        taskProgressBar = findViewById(R.id.mPbTask);

        authView = findViewById(R.id.mTvAuthenticated);
        loveNumView = findViewById(R.id.mTvLoveNumb);
        lovedNumView = findViewById(R.id.mTvLovedNumb);
        vipGroupView = findViewById(R.id.mTvVipGroupOpen);
        diamondInfoIcon = findViewById(R.id.mIvDiamondInfo);
        diamondGetView = findViewById(R.id.mTvDiamondGet);
        pbStartView = findViewById(R.id.mTvPbStart);
        integralView = findViewById(R.id.mTvIntegral);
        pbEndView = findViewById(R.id.mTvPbEnd);
        levelView = findViewById(R.id.mTvLv);
        // Runs last so the guide can target the progress ring that findViewById has just located.
        checkFirstLaunch();

    }

    /**
     * Public entry point to restart the ten-second popup delay; it does nothing when the page is
     * not resumed, because onResume starts the delay anyway.
     */
    public void restartCountdown() {
        if (isResumed()) {
            startCountdown();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Undoes the registration made in onViewCreated so the chat service stops calling
        // onMessage.
        AppRouter.getNimService().setMessageListener(this, false);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.verbose("mine-onPause");
        // Stops the pending popup request so it cannot fire while the page is hidden.
        cancelCountdown();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.verbose("mine-onResume");
        // Each resume restarts the ten-second wait from zero.
        startCountdown();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Registers before super.onViewCreated, so messages may be delivered from this point until
        // onDestroy.
        AppRouter.getNimService().setMessageListener(this, true);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onMessage(@NonNull NimMessage chatMessage) {
        try {
            if (!TextUtils.isEmpty(chatMessage.content)) {
                LogUtils.verbose("msg.content==" + chatMessage.content);
                // Only content that starts with a brace and ends with one is parsed; other text is
                // ignored, and malformed JSON lands in the catch below.
                if (chatMessage.content.startsWith("{") && chatMessage.content.endsWith("}")) {
                    JSONObject jSONObject = new JSONObject(chatMessage.content);
                    // The dialog needs both a type equal to "1100" and a msg field; the msg string
                    // becomes the dialog text.
                    if (jSONObject.has("type") && TextUtils.equals(jSONObject.getString("type"),"1100")) {
                        if (jSONObject.has("msg")) {
                            DialogHelper.showVipDeathDialog(jSONObject.getString("msg"));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void refreshData() {
        initData();
    }

    private void onGuideNextClick(View view) {
        guideView.hide();
    }

    /**
     * Reads the card cached under the logged-in user's id; a missing entry leaves the views as
     * they are until the network answers.
     */
    private void loadLocalCache() {
        FenvanorUserInfo fenvanorUserInfo = LoginInfoManager.getLoginInfo();
        UserCradInfoBean localData = MMKV.defaultMMKV().decodeParcelable("mine_first_local_data_" + fenvanorUserInfo.id, UserCradInfoBean.class);
        LogUtils.info("mine--获取缓存数据ID--" + "mine_first_local_data_" + fenvanorUserInfo.id + "====Data==" + localData);
        if (localData != null) {
            applyUserInfo(localData, fenvanorUserInfo);
        }
    }

    private void requestUserInfo() {
        FenvanorUserInfo fenvanorUserInfo = LoginInfoManager.getLoginInfo();
        // The firstLoad flag is passed to the API call along with the user id.
        MineApi.getUserCardInfoWithRefresh(this, fenvanorUserInfo.id, firstLoad, new HttpCallback<HttpData<UserCradInfoBean>>() {

            @Override
            public void onFail(int code, String message) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSucceed(HttpData<UserCradInfoBean> httpData) {
                refreshLayout.setRefreshing(false);
                if (httpData != null && httpData.isRequestSucceed() && httpData.getData() != null) {
                    // Views are updated on every success; only the first success also writes the
                    // cache.
                    applyUserInfo(httpData.getData(), fenvanorUserInfo);
                    // The first successful load is cached so the next start can show it at once
                    if (firstLoad) {
                        firstLoad = false;
                        LogUtils.info("mine--缓存数据ID--mine_first_local_data_" + httpData.getData().id);
                        // The cache key uses the id of the returned card, while loadLocalCache
                        // reads using the login info id.
                        MMKV.defaultMMKV().encode("mine_first_local_data_" + httpData.getData().id, httpData.getData());
                    }
                }
            }
        });
    }


    /**
     * Applies a card to the views and syncs nickname, vip, avatar and aliPayWhite into the stored
     * login info, then saves it and notifies the login service. Both the cache path and the
     * network path use it.
     */
    private void applyUserInfo(UserCradInfoBean userInfoBean, FenvanorUserInfo fenvanorUserInfo) {
        userCardInfo = userInfoBean;
        fenvanorUserInfo.nickname = userInfoBean.nickname;
        fenvanorUserInfo.vip = userInfoBean.vip;
        updateEarnValue();
        updateDiamondValue();
        updateVipIcon(userCardInfo.vip, userCardInfo.vipExpireTime);
        userNameView.setText(userCardInfo.nickname);
        userIdView.setText("ID: " + userCardInfo.id);
        loveNumView.setText(userCardInfo.followCount);
        lovedNumView.setText(userCardInfo.fansCount);
        levelView.setText("Lv" + userCardInfo.userLevel);
        updateCertification(userCardInfo.avatared, userCardInfo.avataring);
        unionView.setVisibility(userCardInfo.agentModelOpen ? View.VISIBLE : View.GONE);
        // The contacts entry is hidden when the popup switch is on or in test mode; otherwise it
        // follows inviteModelOpen.
        if (SwitchManager.getInstance().popupEnabled || FeatureFlags.testModeEnabled) {
            contactsView.setVisibility(View.GONE);
        } else {
            contactsView.setVisibility(userCardInfo.inviteModelOpen ? View.VISIBLE : View.GONE);
        }
        // In test mode the earn entry hides when the sound switch is on; otherwise it hides when
        // the vibrate switch is on.
        earnView.setVisibility(FeatureFlags.testModeEnabled ? (SwitchManager.getInstance().soundEnabled ? View.GONE : View.VISIBLE) : (SwitchManager.getInstance().vibrateEnabled ? View.GONE : View.VISIBLE));
        // While a new avatar is being verified, the avatar already stored in login info is shown
        // and broadcast, and login info is not overwritten with the card's avatar.
        if (userCardInfo.avatarVerifying) {
            ImageLoader.loadImageWithPlaceholder(getContext(), fenvanorUserInfo.avatar, avatarIcon, R.drawable.ui_default_avatar);
            EventBus.getDefault().post(new UserAvatarRefresh(fenvanorUserInfo.avatar));
        } else {
            fenvanorUserInfo.avatar = userCardInfo.avatar;
            ImageLoader.loadImageWithPlaceholder(getContext(), userCardInfo.avatar, avatarIcon, R.drawable.ui_default_avatar);
            EventBus.getDefault().post(new UserAvatarRefresh(userCardInfo.avatar));
        }
        updateProgress(userInfoBean.supplyProgress);
        // guideLayout is null unless the guide was shown, in which case its copies of the avatar
        // and ring are updated too.
        updateHeader(guideLayout);
        EventBus.getDefault().post(new ProgressRefresh(userInfoBean.supplyProgress));
        fenvanorUserInfo.aliPayWhite = userCardInfo.aliPayWhite;
        LoginInfoManager.saveLoginInfo(fenvanorUserInfo);
        AppRouter.getLoginService().notifyLoginInfoChanged();
        LogUtils.printXml("new UserAvatarRefresh(userInfoBean.avatar)========" + userCardInfo.avatar);

    }

    /**
     * Safe to call repeatedly: removing an unposted runnable has no effect, and the disposable is
     * cleared after disposal.
     */
    private void cancelCountdown() {

        AppExecutors.getInstance().removeMainCallbacks(speedRunnable);

        if (countdownDisposable != null) {
            LogUtils.verbose("cancelAnswerCountdown======>");
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    private void startCountdown() {
        // Cancelling first ensures at most one delayed runnable is pending, even after several
        // resumes.
        cancelCountdown();
        // Delay is 10 * 1000 ms, i.e. ten seconds on the main thread.
        AppExecutors.getInstance().postMainDelayed(speedRunnable, 10 * 1000);

    }

    private void updateProgress(int newProgress) {
        progress = newProgress;
        progressBar.setProgress(progress);
        // Shown as a whole number with a percent sign, e.g. 60 becomes "60%".
        progressText.setText(progress + "%");
    }


    private void requestSpeedMatchInfo() {
        LogUtils.verbose("toNetGetMatchDialogInfo======>");
        UserApi.getSpeedInfoPop(this, new HttpCallback<HttpData<SpeedInfoPopBean>>() {

            @Override
            public void onSucceed(HttpData<SpeedInfoPopBean> httpData) {
                if (httpData != null && httpData.isRequestSucceed()) {
                    if (httpData.getData() == null) {
                        return;
                    }
                    // Re-checks isResumed because the response can arrive after the user has left
                    // the page.
                    if (httpData.getData().popUp && isResumed()) {
                        DialogHelper.showMatchQuickDialog(httpData.getData().duration);
                    }
                }
            }
        });
    }

    private void updateVipIcon(boolean isVip, long vipExpired) {
        findViewById(R.id.mIvVip).setVisibility(isVip ? View.VISIBLE : View.GONE);
    }

    private void updateDiamondValue() {
        // Skips the update when the card has no coin object, leaving the previous text.
        if (userCardInfo != null && userCardInfo.coin != null) {
            diamondValueView.setText(userCardInfo.coin.activeAmount);
        }
    }

    private void updateEarnValue() {
        if (userCardInfo != null && userCardInfo.integral != null) {
            earnValueView.setText(userCardInfo.integral.totalAmount);
        }
    }

    /**
     * Three states: verified shows the certified icon; otherwise the text is either verifying or
     * not verified, with the same uncertified icon.
     */
    private void updateCertification(boolean certified, boolean verifying) {
        if (certified) {
            authView.setText(getString(R.string.mine_yes_verified));
            validationIcon.setImageResource(R.drawable.ui_icon_certifications);
        } else {
            authView.setText(getString(verifying ? R.string.mine_verifying : R.string.mine_Not_verified));
            validationIcon.setImageResource(R.drawable.ui_icon_no_certifications);
        }
    }

    private void updateVipTexts() {
        ((TextView) findViewById(R.id.mTvReal)).setText(getString(R.string.mine_Get_taoBan_Real_portrait));
        ((TextView) findViewById(R.id.mTvVipOpen)).setText(getString(R.string.mine_Get_taoBan_VIP));
        vipGroupView.setText(getString(R.string.mine_Get_taoBan_VIP_Group));
    }


    /**
     * Calls MineApi.getSettings and, on success, reloads the card so the views reflect the new
     * state; failures are ignored.
     */
    private void requestGetReward() {
        MineApi.getSettings(this, new HttpCallback<HttpData<Object>>() {

            @Override
            public void onSucceed(HttpData<Object> httpData) {
                if (httpData != null && httpData.isRequestSucceed()) {
                    requestUserInfo();
                }
            }
        });
    }

    private void openServerOnline() {
        // Passes an empty string as the second argument to the online-service request.
        MineApi.requestServiceOnline(this, "");
    }


    private void showSpeedRuleDialog() {
        // The dialog is built once. Its duration and award text is refreshed from the current task
        // each time it is shown. Without a loaded task, an empty MatchTaskBean supplies
        // the values and stays in matchTask until requestMatchTask replaces it.
        if (speedDialog == null) {
            if (matchTask == null) {
                matchTask = new MatchTaskBean();
            }
            speedDialog = new MyCommonIconDialog(requireContext()).build().setTitle(getString(R.string.mine_want_to_rule)).
                    setPosButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    })
                    .setNegButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });

        }
        // The message is rebuilt on each show, so a task loaded after the dialog was built still
        // shows its current duration and award.
        speedDialog.setMessageWithGravity(String.format(getString(R.string.mine_want_to_rule_msg), String.valueOf(matchTask.duration), String.valueOf(matchTask.award)), 3);
        speedDialog.show();

    }

    /**
     * The first-launch flag is cleared only when the gender is 0 and the guide is shown; for other
     * genders it stays true and is checked again on every initViews.
     */
    private void checkFirstLaunch() {
        boolean isFirstLaunch = PrefsUtils.getBooleanWithDefault("mine_first_launch", true);
        if (isFirstLaunch) {
            if (LoginInfoManager.getGender() == 0) {
                PrefsUtils.putPref("mine_first_launch", false);
                showGuide();
            }

        }

    }

    private void showGuide() {
        // Skips when the host activity is gone or finishing, or when a guide already exists;
        // guideView stays set after hide, so the guide is built at most once per fragment.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()
                || guideView != null) {
            return;
        }
        if (findViewById(R.id.mPb) == null) {
            return;
        }
        guideLayout = View.inflate(requireActivity(), R.layout.mine_guide_img_view_layout, null);
        // Highlights the progress ring with a rounded rectangle and places the custom layout above
        // it by the dp_84 dimension.
        guideView = new GuideView.Builder(requireActivity()).setTargetView(findViewById(R.id.mPb))
                .setCustomView(guideLayout).setOffsetY(-getResources().getDimensionPixelSize(R.dimen.dp_84))
                .setRadius(40)
                .setShape(GuideView.SHAPE_RECTANGLE).build();
        guideView.show();
        guideLayout.findViewById(R.id.home_re_next_setup_tv).setOnClickListener(v -> onGuideNextClick(v));

    }


    /**
     * Mirrors the page's avatar and percentage into the guide layout's own views, which use the
     * same ids as the page.
     */
    private void updateHeader(View headerView) {
        if (headerView == null) {
            return;
        }
        CircleProgressBar progressView = headerView.findViewById(R.id.mPb);
        ImageView avatarView = headerView.findViewById(R.id.mIvUserHeader);
        TextView mStvComplete = headerView.findViewById(R.id.mStvComplete);

        FenvanorUserInfo fenvanorUserInfo = LoginInfoManager.getLoginInfo();
        // Same avatar rule as applyUserInfo: during verification the stored avatar is shown and
        // login info keeps it.
        if (userCardInfo.avatarVerifying) {
            ImageLoader.loadImageWithPlaceholder(getContext(), fenvanorUserInfo.avatar, avatarView, R.drawable.ui_default_avatar);
        } else {
            fenvanorUserInfo.avatar = userCardInfo.avatar;
            ImageLoader.loadImageWithPlaceholder(getContext(), userCardInfo.avatar, avatarView, R.drawable.ui_default_avatar);
        }
        progressView.setProgress(progress);
        mStvComplete.setText(progress + "%");

    }

    private void requestMatchTask() {
        MineApi.getMatchTask(this, new HttpCallback<HttpData<MatchTaskBean>>() {
            @Override
            public void onSucceed(HttpData<MatchTaskBean> httpData) {
                // The task row shows only with a successful, non-null result and the video switch
                // off; otherwise it is hidden and any earlier matchTask is kept.
                if (httpData != null && httpData.isRequestSucceed() && httpData.getData() != null && !SwitchManager.getInstance().videoEnabled) {
                    matchTask = httpData.getData();
                    findViewById(R.id.mViewPb).setVisibility(View.VISIBLE);
                    pbStartView.setText("0min");
                    pbEndView.setText(httpData.getData().duration + "min");
                    Drawable drawable;
                    // Three states: not started shows 0 and the award, finished shows 100 and the
                    // settled text, anything between shows a percentage.
                    if (httpData.getData().currentDuration == 0) {
                        taskProgressBar.setProgress(0);
                        integralView.setText(httpData.getData().award + getString(R.string.mine_Earnings));
                        drawable = getResources().getDrawable(R.drawable.mine_gift_integral);
                    } else if (httpData.getData().currentDuration >= httpData.getData().duration) {
                        taskProgressBar.setProgress(100);
                        integralView.setText(getString(R.string.mine_Integral_settled));
                        drawable = null;
                    } else {
                        // Integer percentage that rounds down, e.g. 15 of 60 minutes gives 25 and
                        // 59 of 60 gives 98.
                        taskProgressBar.setProgress(httpData.getData().currentDuration * 100 / httpData.getData().duration);
                        integralView.setText(httpData.getData().award + getString(R.string.mine_Earnings));
                        drawable = getResources().getDrawable(R.drawable.mine_gift_integral);
                    }

                    // A null drawable removes the gift icon once the task is settled.
                    integralView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);


                } else {
                    findViewById(R.id.mViewPb).setVisibility(View.GONE);
                }
            }
        });
    }
}
