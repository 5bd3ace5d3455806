/*
 * Central routing facade: most methods turn a user action into an ARouter navigation by path,
 * attaching the extras the destination reads, and the getters resolve a path to a Fragment or a
 * service provider. A few methods choose among routes from FeatureFlags.testModeEnabled, the
 * signed-in user's rechargeSystem flag and SwitchManager switches, so one call can end in a native
 * dialog, a wallet screen or a web recharge page. Dialog routes are shown on the fragment manager
 * of ActivityStackManager's top FragmentActivity and are skipped when there is none. Sign-out
 * tears down services, cookies, stored login and the socket before routing to a sign-in screen.
 */
package com.fenvanor.common.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.http.NetworkManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.fenvanor.base.application.BaseApplication;
import com.fenvanor.base.thread.AppExecutors;
import com.fenvanor.common.ActivityStackManager;
import com.fenvanor.common.bean.AppPayload;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.bean.TopicConfigBean;
import com.fenvanor.common.bean.VideoInfoBean;
import com.fenvanor.common.config.FeatureFlags;
import com.fenvanor.common.config.PageRoutes;
import com.fenvanor.common.config.analytics.TrackingHelper;
import com.fenvanor.common.dialog.DomcRechargeHalfScreenDf;
import com.fenvanor.common.dialog.RechargeHalfScreenDf;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.cookie.SessionCookieJar;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.manager.SwitchManager;
import com.fenvanor.common.prefs.AppUtils;
import com.fenvanor.common.router.services.IAppReportEventService;
import com.fenvanor.common.router.services.IBusinessService;
import com.fenvanor.common.router.services.ICallService;
import com.fenvanor.common.router.services.IDomcService;
import com.fenvanor.common.router.services.ILiveRoomService;
import com.fenvanor.common.router.services.ILoginService;
import com.fenvanor.common.router.services.IMatchService;
import com.fenvanor.common.router.services.INimService;
import com.fenvanor.config.R;
import com.fenvanor.ui.base.dialog.BaseDialogFragment;
import com.fenvanor.ui.base.dialog.LoadingCallback;
import com.fenvanor.websocket.SocketManager;
import com.fenvanor.websocket.utils.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

public class AppRouter {
    /**
     * Opens the main screen with main_page 0, the same page openMainCleared and openMainWithExtras
     * use.
     */
    public static void openHome() {
        openMainPage(0);
    }

    /**
     * Adds no extras, unlike openMainPage, so which page shows is left to the destination.
     */
    public static void openMain() {
        ARouter.getInstance().build("/App/AppMain").navigation();
    }

    /**
     * mainPage goes under main_page; within this class 0 serves as home and routeByKey uses 2 for
     * private messages.
     */
    public static void openMainPage(int mainPage) {
        ARouter.getInstance().build("/App/AppMain").withInt("main_page", mainPage).navigation();
    }

    /**
     * NEW_TASK with CLEAR_TASK finishes every activity in the task before the main screen starts,
     * so Back cannot return to the screens that were below it.
     */
    public static void openMainCleared() {
        ARouter.getInstance().build("/App/AppMain").withInt("main_page", 0).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
    }

    /**
     * Selects both a main page and a tab inside it; routeByKey uses (1, 1) for the release-moments
     * key.
     */
    public static void openMainTab(int mainPage, int tabPage) {
        ARouter.getInstance().build("/App/AppMain").withInt("main_page", mainPage).withInt("tab_page", tabPage).navigation();
    }

    /**
     * Opens main page 0 and nests the caller's Bundle under the key extrs_data instead of merging
     * its entries into the intent.
     */
    public static void openMainWithExtras(Bundle extras) {
        ARouter.getInstance().build("/App/AppMain").withInt("main_page", 0).withBundle("extrs_data", extras).navigation();
    }

    public static void openSearchInfo(int searchType) {
        ARouter.getInstance().build("/chat/search_info").withInt("search_type", searchType).navigation();
    }

    /**
     * Adds session_id and session_type to scope the search to one session; openSearchInfo sends
     * only the type.
     */
    public static void openSearchInfoSession(int searchType, String sessionId, int sessionType) {
        ARouter.getInstance().build("/chat/search_info").withInt("search_type", searchType).withString("session_id", sessionId).withInt("session_type", sessionType).navigation();
    }

    public static void openAdLaunch() {
        ARouter.getInstance().build("/SignIn/AdLaunch").navigation();
    }

    /**
     * photoType is sent under the key filterType.
     */
    public static void openUploadAvatar(int photoType) {
        ARouter.getInstance().build("/SignIn/UploadAvatar").withInt("filterType", photoType).navigation();
    }

    public static void openRegisterInfo() {
        ARouter.getInstance().build("/SignIn/RegisterInfo").navigation();
    }

    public static void openLikeType() {
        ARouter.getInstance().build("/SignIn/LikeType").navigation();
    }

    public static void openOwnLabel() {
        ARouter.getInstance().build("/SignIn/OwnLable").navigation();
    }

    public static void openCardMedia() {
        ARouter.getInstance().build("/mine/CardMedia").navigation();
    }

    public static void openRechargeRecords() {
        ARouter.getInstance().build("/mine/RechargeRecordForm").navigation();
    }

    /**
     * Flags are checked in a fixed order and only one screen opens: with hasLabel false, hasMedia
     * true and hasAvatar true, the language screen opens and the own-label screen is not reached
     * in this call.
     */
    public static void openRegisterOrHome(boolean hasLabel, boolean hasMedia, boolean hasAvatar, boolean hasBasic) {
        // Callers pass needSetGender, needSetLikeLanguage, needSetLikeTag, needSetLikeGenre: the first
        // set flag opens its screen (profile, languages, own tags, liked genres), none opens home.
        if (hasLabel) {
            openRegisterInfo();
            return;
        }
        if (hasMedia) {
            ARouter.getInstance().build("/SignIn/Language").navigation();
            return;
        }
        if (hasAvatar) {
            openOwnLabel();
            return;
        }
        if (hasBasic) {
            openLikeType();
            return;
        }
        openHome();
    }

    public static void openLikeMe() {
        openLikeMeTab(0);
    }

    /**
     * loveType picks the tab through love_page; openLikeMe uses 0 and openP2PChatUnread uses 2 for
     * the visitor session.
     */
    public static void openLikeMeTab(int loveType) {
        ARouter.getInstance().build("/chat/likeme").withInt("love_page", loveType).navigation();
    }

    public static void openUserDetailById(String userId) {
        ARouter.getInstance().build("/home/UserDetailActivity").withString("Detail_userId", userId).navigation();
    }

    /**
     * A null context skips navigation silently; otherwise ARouter starts the activity from that
     * context instead of its own.
     */
    public static void openQuickMatch(Context context) {
        if (context != null) {
            ARouter.getInstance().build("/home/QuickMatchAtActivity").navigation(context);
        }
    }

    /**
     * autoShow is sent under match_is_Auto_open, with the same null-context guard as
     * openQuickMatch.
     */
    public static void openQuickMatchAuto(Context context, boolean autoShow) {
        if (context != null) {
            ARouter.getInstance().build("/home/QuickMatchAtActivity").withBoolean("match_is_Auto_open", autoShow).navigation(context);
        }
    }

    /**
     * Image-list shortcut: isVideo false and autoShow false, passed through openMediaBrowserFull
     * to openMediaBrowserImpl.
     */
    public static void openMediaBrowser(String userId, int index, ArrayList<String> list) {
        openMediaBrowserFull(userId, false, index, list);
    }

    public static void openRecommend() {
        ARouter.getInstance().build("/home/RecommendActivity").navigation();
    }

    /**
     * Opens the detail screen without Detail_userId, unlike openUserDetailById.
     */
    public static void openUserDetail() {
        ARouter.getInstance().build("/home/UserDetailActivity").navigation();
    }

    /**
     * Like openMediaBrowser but lets the caller set autoShow, which openMediaBrowserImpl sends
     * under the key screenshots.
     */
    public static void openMediaBrowserAuto(String userId, int index, ArrayList<String> list, boolean autoShow) {
        openMediaBrowserImpl(userId, false, index, list, autoShow);
    }

    /**
     * Sends parcelable VideoInfoBean items under browser_video_data to the same route the
     * string-list methods use; no user id or start position is included.
     */
    public static void openVideoBrowser(boolean isVideo, ArrayList<VideoInfoBean> videos) {
        ARouter.getInstance().build("/home/MediaBrowserActivity").withBoolean("browser_is_video", isVideo).withParcelableArrayList("browser_video_data", videos).navigation();
    }

    public static void openMediaBrowserFull(String userId, boolean isVideo, int index, ArrayList<String> list) {
        openMediaBrowserImpl(userId, isVideo, index, list, false);
    }


    /**
     * Single builder behind the three string-list variants; index goes to browser_position and is
     * not checked against the size of list here.
     */
    public static void openMediaBrowserImpl(String userId,
                                            boolean isVideo,
                                            int index,
                                            ArrayList<String> list,
                                            boolean autoShow) {
        ARouter.getInstance().build("/home/MediaBrowserActivity")
                .withString("browser_userId", userId)
                .withInt("browser_position", index)
                .withBoolean("browser_is_video", isVideo)
                .withBoolean("screenshots", autoShow)
                .withStringArrayList("browser_list_data", list)
                .navigation();
    }

    public static void openMissionCenter() {
        ARouter.getInstance().build("/mine/MissionCenterActivity").navigation();
    }

    public static void openInviteCode() {
        ARouter.getInstance().build("/mine/InviteCode").navigation();
    }

    public static void openTopicList() {
        ARouter.getInstance().build("/mine/TopicMsgList").navigation();
    }

    /**
     * Test mode sends users to the certified-center route; openRealAuthenticationPlain opens the
     * other screen in every mode and is what routeByKey uses.
     */
    public static void openRealAuthentication() {
        if (FeatureFlags.testModeEnabled) {
            ARouter.getInstance().build("/domestic/certified_center").navigation();
        } else {
            ARouter.getInstance().build("/mine/RealAuthenticationActivity").navigation();
        }
    }

    public static void openRealAuthenticationPlain() {
        ARouter.getInstance().build("/mine/RealAuthenticationActivity").navigation();
    }

    /**
     * Sends webview_url and toUserId; openWebView sends only the URL.
     */
    public static void openWebViewToUser(String url, String userId) {
        ARouter.getInstance().build("/home/WebViewActivity").withString("webview_url", url).withString("toUserId", userId).navigation();
    }

    /**
     * Same URL key as openWebView but a different activity route.
     */
    public static void openWebViewSoft(String url) {
        ARouter.getInstance().build("/home/WebViewSoftActivity").withString("webview_url", url).navigation();
    }

    /**
     * Shows the MineVipDialogUer dialog fragment when there is no user info, in test mode, or when
     * rechargeSystem is set; every other user falls through to showVipDialog, which navigates to a
     * separate route.
     */
    public static void showVipDialogForUser() {
        FenvanorUserInfo userInfo = getLoginService().getUserInfo();
        boolean shouldUseWeb = userInfo == null || FeatureFlags.testModeEnabled || userInfo.rechargeSystem;
        if (shouldUseWeb) {
            // Without a top FragmentActivity nothing is shown, and the method still returns
            // without trying showVipDialog.
            if (ActivityStackManager.getDefault().getTopFragmentActivity() != null) {
                // navigation() on a fragment route hands back the fragment without displaying it,
                // hence the explicit show on the top activity's fragment manager below.
                BaseDialogFragment vipDialog = (BaseDialogFragment) ARouter.getInstance().build("/mine/MineVipDialogUer")
                        .withTransition(R.anim.push_left_in, R.anim.push_left_out)
                        .navigation();
                // The top activity is looked up a second time; requireNonNull turns a null result
                // into an immediate NullPointerException.
                FragmentActivity activity = ActivityStackManager.getDefault().getTopFragmentActivity();
                Objects.requireNonNull(activity);
                vipDialog.show(activity.getSupportFragmentManager(), "VipDialogF");
            }
            return;
        }
        showVipDialog();
    }

    /**
     * registerType is sent under the key type.
     */
    public static void openForgetPassword(int registerType) {
        ARouter.getInstance().build("/SignIn/SignInForgetPwd").withInt("type", registerType).navigation();
    }

    public static void openSignInEmail(boolean extra) {
        ARouter.getInstance().build("/SignIn/SignInEmail").withBoolean("isBind", extra).navigation();
    }

    /**
     * pageType is sent under type; routeByKey opens page 0 for the complete-material key.
     */
    public static void openPersonalData(int pageType) {
        ARouter.getInstance().build("/mine/PersonalDataActivity").withInt("type", pageType).navigation();
    }

    /**
     * Takes a dismiss callback and a source, and always passes a null extraParam on to
     * openRechargeDialogFull.
     */
    public static void openRechargeDialogWithScene(boolean autoShow,
                                                   @Nullable FragmentManager fragmentManager,
                                                   @Nullable LoadingCallback dismissListener,
                                                   @Nullable String source) {
        openRechargeDialogFull(autoShow, fragmentManager, dismissListener, source, null);
    }

    /**
     * Shows the update dialog on the top FragmentActivity with forceUpdate sent as mandatory; with
     * no FragmentActivity on top the call does nothing.
     */
    public static void showVersionUpdate(String version, String desc, String url, int forceUpdate) {
        if (ActivityStackManager.getDefault().getTopFragmentActivity() != null) {
            BaseDialogFragment versionDf = (BaseDialogFragment) ARouter.getInstance().build("/domestic/newVersion")
                    .withString("version", version)
                    .withString("desc", desc)
                    .withString("url", url)
                    .withInt("mandatory", forceUpdate)
                    .navigation();
            FragmentActivity activity = ActivityStackManager.getDefault().getTopFragmentActivity();
            Objects.requireNonNull(activity);
            versionDf.show(activity.getSupportFragmentManager(), "VersionUpdateDf");
        }
    }

    /**
     * Traced: openRechargeDialog(false, null) leads to openRechargeDialogFull(false, null, null,
     * null, null), so web-recharge users get rechargeUrl with no query added and all others land
     * on a wallet route, since autoShow is false.
     */
    public static void openRechargeDefault() {
        openRechargeDialog(false, null);
    }

    /**
     * Recharge entry with no dismiss callback and no source.
     */
    public static void openRechargeDialog(boolean autoShow, @Nullable FragmentManager fragmentManager) {
        openRechargeDialogWithScene(autoShow, fragmentManager, null, null);
    }

    /**
     * Recharge entry with a dismiss callback but no source.
     */
    public static void openRechargeDialogWithCallback(boolean autoShow,
                                                      @Nullable FragmentManager fragmentManager,
                                                      @Nullable LoadingCallback dismissListener) {
        openRechargeDialogWithScene(autoShow, fragmentManager, dismissListener, null);
    }

    /**
     * Picks one of three outcomes: the web page when user info is present, rechargeSystem is false
     * and test mode is off; otherwise the native half-screen dialog when autoShow is true and a
     * FragmentManager is given; the wallet screen in every remaining case. dismissListener is
     * attached only on the dialog path.
     */
    public static void openRechargeDialogFull(boolean autoShow,
                                              @Nullable FragmentManager fragmentManager,
                                              @Nullable LoadingCallback dismissListener,
                                              @Nullable String source,
                                              @Nullable String extraParam) {
        FenvanorUserInfo userInfo = getLoginService().getUserInfo();
        // source becomes the scenes query value, the test-mode dialog's channel, the other
        // dialog's source id and the wallet payload; extraParam becomes the source query value or
        // setSource / setSourceName, and is not sent to the wallet.
        if (!(userInfo == null || userInfo.rechargeSystem || FeatureFlags.testModeEnabled)) {
            // 非充值系统：使用网页充值
            String url = HttpsConfig.rechargeUrl;
            // Example with a rechargeUrl that has no query: extraParam p and source s give
            // rechargeUrl?source=p&scenes=s, while empty extraParam and source s give
            // rechargeUrl?scenes=s, because appendQueryParam picks ? or & by what is already
            // present.
            if (!TextUtils.isEmpty(extraParam)) {
                url += "?source=" + extraParam;
            }
            if (!TextUtils.isEmpty(source)) {
                url = appendQueryParam(url, "scenes", source);
            }
            openWebView(url);
        } else {
            // 使用原生充值弹窗
            if (autoShow && fragmentManager != null) {
                BaseDialogFragment rechargeDf;
                String dfTag;
                // Test mode uses the domestic dialog class and its own tag; both branches set the
                // dismiss callback before show.
                if (FeatureFlags.testModeEnabled) {
                    DomcRechargeHalfScreenDf domcDf = new DomcRechargeHalfScreenDf();
                    rechargeDf = domcDf;
                    domcDf.setChannel(source);
                    domcDf.setSource(extraParam);
                    rechargeDf.setDismissCallback(dismissListener);
                    dfTag = "DomcRechargeHalfScreenDf";
                } else {
                    RechargeHalfScreenDf df = new RechargeHalfScreenDf();
                    rechargeDf = df;
                    df.setSourceId(source);
                    df.setSourceName(extraParam);
                    rechargeDf.setDismissCallback(dismissListener);
                    dfTag = "RechargeHalfScreenDf";
                }
                // The tag is the dialog's class name, so the two variants can be found separately
                // in the FragmentManager.
                rechargeDf.show(fragmentManager, dfTag);
            } else {
                // 不自动展示条件：走钱包页
                if (FeatureFlags.testModeEnabled) {
                    ARouter.getInstance().build("/domestic/domcWalletActivity").withString("payload", source).navigation();
                } else {
                    ARouter.getInstance().build("/mine/MyWalletActivity").withString("payload", source).navigation();
                }
            }
        }
    }

    /**
     * Passes a newly constructed DataBean instead of existing topic data.
     */
    public static void openNewTopicEdit() {
        openTopicEdit(new TopicConfigBean.DataBean());
    }

    public static void openMomentsList(String userId) {
        ARouter.getInstance().build("/moments/MomentsListActivity").withString("userId", userId).navigation();
    }

    /**
     * In test mode only the exact rechargeProtocolUrl is swapped for a fixed static agreement
     * page; any other URL, including null, goes through unchanged because TextUtils.equals accepts
     * null.
     */
    public static void openWebView(String url) {
        if (FeatureFlags.testModeEnabled && TextUtils.equals(url, HttpsConfig.rechargeProtocolUrl)) {
            ARouter.getInstance().build("/home/WebViewActivity")
                    .withString("webview_url", "https://static.example/agreement/recharge.html")
                    .navigation();
        } else {
            ARouter.getInstance().build("/home/WebViewActivity").withString("webview_url", url).navigation();
        }
    }

    /**
     * Delegates with unread count 0, so the f_visitor check in openP2PChatUnread still applies.
     */
    public static void openP2PChat(String sessionId) {
        openP2PChatUnread(sessionId, 0);
    }

    public static void openGroupVip() {
        ARouter.getInstance().build("/mine/GroupVip").navigation();
    }


    /**
     * ARouter creates the fragment registered for the path and returns it unattached; the caller
     * has to add it to a container.
     */
    public static Fragment getBackpackFragment() {
        return (Fragment) ARouter.getInstance().build("/chat/backpack").navigation();
    }

    /**
     * pageData is sent as a Serializable under topicEdit_Data.
     */
    public static void openTopicEdit(TopicConfigBean.DataBean pageData) {
        ARouter.getInstance().build("/mine/TopicMsgEdit").withSerializable("topicEdit_Data", pageData).navigation();
    }

    /**
     * Same fragment lookup as getBackpackFragment, for the moments tab.
     */
    public static Fragment getMomentsTabFragment() {
        return (Fragment) ARouter.getInstance().build("/moments/tab").navigation();
    }

    /**
     * Same record screen as openRechargeRecords, with a mine_type filter added.
     */
    public static void openRechargeRecordsFiltered(int filterType) {
        ARouter.getInstance().build("/mine/RechargeRecordForm").withInt("mine_type", filterType).navigation();
    }

    public static void openMineIntegral() {
        ARouter.getInstance().build("/mine/MineIntegral").navigation();
    }

    /**
     * type is fixed at 7 and shareType at 1301, with pickedUserId sent under jsonParams;
     * shareRecentGroupOfType1400 differs only in shareType.
     */
    public static void shareRecentGroupOfType1301(String pickedUserId) {
        ARouter.getInstance().build("/chat/share_recent_group").withInt("type", 7).withInt("shareType", 1301).withString("jsonParams", pickedUserId).navigation();
    }

    /**
     * The group id key here is server_group_id; openGroupDetail uses fenvanor_group_id.
     */
    public static void openInviteFriends(String gid) {
        ARouter.getInstance().build("/chat/InviteFriends").withString("server_group_id", gid).navigation();
    }

    public static void openGroupDetail(String gid) {
        ARouter.getInstance().build("/chat/GroupDetail").withString("fenvanor_group_id", gid).navigation();
    }

    public static void openMomentDetail(long momentId) {
        ARouter.getInstance().build("/moments/MomentsDetailActivity").withLong("momenetsId", momentId).navigation();
    }

    /**
     * Sends session_type 2, where openP2PChatUnread sends 1 for the same route; openPrivateChat
     * calls this with unread count 0.
     */
    public static void openP2PChatGroupType(String sessionId, int unreadCount) {
        ARouter.getInstance().build("/chat/p2p").withString("session_id", sessionId).withInt("msg_unread_count", unreadCount).withInt("session_type", 2).navigation();
    }

    /**
     * isEdit is sent as isBind, the key openSignInEmail also uses.
     */
    public static void openSignInPhone(boolean isEdit) {
        ARouter.getInstance().build("/SignIn/SignInPhone").withBoolean("isBind", isEdit).navigation();
    }

    /**
     * role goes to group_identity; the for-result variants fix it at -2.
     */
    public static void openGroupMembers(String gid, int role) {
        ARouter.getInstance().build("/chat/GroupMemberAll").withString("server_group_id", gid).withInt("group_identity", role).navigation();
    }

    /**
     * Does nothing unless the call service reports isIdleState(true).
     */
    public static void openBeauty() {
        if (!getCallService().isIdleState(true)) return;
        ARouter.getInstance().build("/chat/beauty").navigation();
    }

    public static void openRechargeDialogWithSource(boolean autoShow, @Nullable FragmentManager fragmentManager, @Nullable String source) {
        openRechargeDialogWithScene(autoShow, fragmentManager, null, source);
    }

    /**
     * The f_visitor session id never opens a chat: it logs click_who_like_me and opens the like-me
     * screen on tab 2, while every other id opens the chat route with session_type 1.
     */
    public static void openP2PChatUnread(String sessionId, int unreadCount) {
        if (TextUtils.equals("f_visitor", sessionId)) {
            TrackingHelper.trackEventNoParams("click_who_like_me");
            openLikeMeTab(2);
            return;
        }
        ARouter.getInstance().build("/chat/p2p").withString("session_id", sessionId).withInt("msg_unread_count", unreadCount).withInt("session_type", 1).navigation();
    }

    /**
     * phone is sent under the key account.
     */
    public static void openSetPassword(String phone, int registerType) {
        ARouter.getInstance().build("/SignIn/SignInSetPwd").withString("account", phone).withInt("type", registerType).navigation();
    }

    /**
     * Unlike openRechargeDialogFull, test mode does not force the native path: a user with
     * rechargeSystem false gets the web page even in test mode, while a null user or a
     * rechargeSystem user in test mode gets no screen at all.
     */
    public static void openGoldRecharge(@Nullable String source, @Nullable String extraParam, int channel) {
        FenvanorUserInfo userInfo = getLoginService().getUserInfo();
        if (userInfo == null || userInfo.rechargeSystem) {
            if (!FeatureFlags.testModeEnabled) {
                // channel selects the wallet page through mine_index_page.
                ARouter.getInstance().build("/mine/MyWalletActivity").withInt("mine_index_page", channel).withString("payload", source).navigation();
            }
        } else {
            // Example with a query-free rechargeUrl: extraParam p and source s give
            // ?source=p&type=gold&scenes=s, and both empty give ?type=gold, since type=gold is
            // always added.
            String base = HttpsConfig.rechargeUrl;
            if (!TextUtils.isEmpty(extraParam)) {
                base += "?source=" + extraParam;
            }
            base = appendQueryParam(base, "type", "gold");
            if (!TextUtils.isEmpty(source)) {
                base = appendQueryParam(base, "scenes", source);
            }
            openWebView(base);
        }
    }

    /**
     * Starts for result with reqCode, so the member list answers in the activity's
     * onActivityResult; group_identity is fixed at -2.
     */
    public static void openGroupMembersForResult(Activity activity, String gid, int reqCode) {
        ARouter.getInstance().build("/chat/GroupMemberAll").withString("server_group_id", gid).withInt("group_identity", -2).navigation(activity, reqCode);
    }

    /**
     * Same as openGroupMembersForResult, plus shield_myself taken from canDelete.
     */
    public static void openGroupMembersForResultShielded(Activity activity, String gid, int reqCode, boolean canDelete) {
        ARouter.getInstance().build("/chat/GroupMemberAll").withString("server_group_id", gid).withInt("group_identity", -2).withBoolean("shield_myself", canDelete).navigation(activity, reqCode);
    }

    /**
     * The type extra comes from flags: in test mode autoPlayEnabled gives 2 and otherwise 1;
     * outside test mode notifyEnabled gives 2, else aliPayWhite from the stored login info gives 1
     * or 0.
     */
    public static void openMyProfit() {
        if (FeatureFlags.testModeEnabled) {
            if (SwitchManager.getInstance().autoPlayEnabled) {
                ARouter.getInstance().build("/mine/MyProfitActivity").withInt("type", 2).navigation();
            } else {
                ARouter.getInstance().build("/mine/MyProfitActivity").withInt("type", 1).navigation();
            }
        } else {
            if (SwitchManager.getInstance().notifyEnabled) {
                ARouter.getInstance().build("/mine/MyProfitActivity").withInt("type", 2).navigation();
            } else {
                boolean hasAlipay = LoginInfoManager.getLoginInfo().aliPayWhite;
                ARouter.getInstance().build("/mine/MyProfitActivity").withInt("type", hasAlipay ? 1 : 0).navigation();
            }
        }
    }

    /**
     * A null or empty set still sends an empty list, never null; HashSet has no defined order, so
     * the list order is arbitrary.
     */
    public static void openMyFriends(HashSet<String> idSet) {
        ArrayList<String> list = new ArrayList<>(5);
        if (idSet != null && idSet.size() > 0) {
            list.addAll(idSet);
        }
        ARouter.getInstance().build("/chat/my_friends").withStringArrayList("new_like_ids", list).navigation();
    }

    public static void openCall() {
        ARouter.getInstance().build("/chat/call").navigation();
    }

    public static void openGroupSession() {
        ARouter.getInstance().build("/chat/GroupSession").navigation();
    }

    /**
     * The MineComm variants differ only in type, 2 here and 1 below.
     */
    public static void openMineCommType2() {
        ARouter.getInstance().build("/mine/MineComm").withInt("type", 2).navigation();
    }

    public static void openAccountSet() {
        ARouter.getInstance().build("/mine/AccountSet").navigation();
    }

    public static void openMineCommType1() {
        ARouter.getInstance().build("/mine/MineComm").withInt("type", 1).navigation();
    }

    /**
     * All teardown and the final navigation run inside one task handed to the executor from
     * getMainExecutor, in the order written.
     */
    public static void logout() {
        AppExecutors.getInstance().getMainExecutor().execute(() -> {
            EventBus.getInstance().clear();

            getLiveRoomService().logout();
            getCallService().logout();
            getMatchService().logout();

            SessionCookieJar.getInstance(BaseApplication.getInstance()).clearCookieStore();
            ILoginService iLoginService = getLoginService();

            LoginInfoManager.saveLoginInfo(null);

            iLoginService.logout();
            SocketManager.getInstance().release();
            // Removing the Authorization header stops later NetworkManager requests from carrying
            // the old session token.
            NetworkManager.getInstance().removeHeader("Authorization");

            getNimService().logout();

            // Neither sign-in route here sets NEW_TASK or CLEAR_TASK, unlike openLogin, and Google
            // sign-out happens only outside test mode.
            if (FeatureFlags.testModeEnabled) {
                ARouter.getInstance().build("/domestic/login_choose").navigation();
            } else {
                ARouter.getInstance().build("/SignIn/SignInWay").navigation();
                AppUtils.signOutGoogle(BaseApplication.getInstance());
            }
        });
    }

    /** Opens the sign-in screen as the only screen (the app is signed out or never was). */
    public static void openLogin() {
        ARouter.getInstance().build("/SignIn/SignInWay")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation();
    }

    /** Opens the sign-in screen after a sign-in that the server did not complete. */
    public static void openLoginError() {
        ARouter.getInstance().build("/SignIn/SignInWay").withBoolean("loginError", true).navigation();
    }

    /** The IM server kicked this account (signed in elsewhere or forbidden): sign out everywhere. */
    public static void handleImKickOut() {
        logout();
    }

    /** The server environment was switched: the stored sign-in belongs to the old one and is dropped. */
    public static void onEnvironmentChanged() {
        // A subset of logout: cookies, stored login and the Authorization header are cleared on
        // the calling thread, but no service logs out, the socket stays open and no screen opens.
        SessionCookieJar.getInstance(BaseApplication.getInstance()).clearCookieStore();
        LoginInfoManager.saveLoginInfo(null);
        NetworkManager.getInstance().removeHeader("Authorization");
    }

    /**
     * Same route as openCardMedia, plus a type extra.
     */
    public static void openPhotoManage(int type) {
        ARouter.getInstance().build("/mine/CardMedia").withInt("type", type).navigation();
    }

    /**
     * Opens the non-domestic wallet route in every mode, unlike the recharge methods, which switch
     * on test mode.
     */
    public static void openWallet() {
        ARouter.getInstance().build("/mine/MyWalletActivity").navigation();
    }

    /**
     * Same top-activity dialog pattern as showVersionUpdate, with no extras, and skipped when no
     * FragmentActivity is on top.
     */
    public static void showTeenModelDialog() {
        if (ActivityStackManager.getDefault().getTopFragmentActivity() != null) {
            BaseDialogFragment teenModelDf = (BaseDialogFragment) ARouter.getInstance().build("/domestic/teenModel")
                    .navigation();
            FragmentActivity activity = ActivityStackManager.getDefault().getTopFragmentActivity();
            Objects.requireNonNull(activity);
            teenModelDf.show(activity.getSupportFragmentManager(), "TeenModelDf");
        }
    }

    public static void openSignInPassword(int registerType) {
        ARouter.getInstance().build("/SignIn/SignInPwd").withInt("type", registerType).navigation();
    }

    public static void openReportUser(String userId) {
        ARouter.getInstance().build("/moments/ReportUserActivity").withString("userId", userId).navigation();
    }

    public static void shareRecentGroupOfType1400(String pickedUserId) {
        ARouter.getInstance().build("/chat/share_recent_group").withInt("type", 7).withInt("shareType", 1400).withString("jsonParams", pickedUserId).navigation();
    }

    public static Fragment getLiveHouseFragment(int extra) {
        return (Fragment) ARouter.getInstance().build("/live/house").withInt("type", extra).navigation();
    }

    public static void openEnvChange() {
        ARouter.getInstance().build("/App/AppEnvChange").navigation();
    }

    public static void openMomentNotice() {
        ARouter.getInstance().build("/moments/MomentNoticeActivity").navigation();
    }

    /**
     * noticeDetail is used as the server_group_id value.
     */
    public static void openGroupApply(String noticeDetail) {
        ARouter.getInstance().build("/chat/GroupApply").withString("server_group_id", noticeDetail).navigation();
    }

    public static void openTopicMsg() {
        ARouter.getInstance().build("/mine/TopicMsg").navigation();
    }

    public static void openSetupCenter() {
        ARouter.getInstance().build("/mine/SetupCenterActivity").navigation();
    }

    /**
     * Opens the release screen with an empty topic name and topic id 0.
     */
    public static void openMomentRelease() {
        openMomentReleaseTopic("", 0);
    }

    public static void openMomentReleaseTopic(String topicName, int topic_id) {
        ARouter.getInstance().build("/moments/MomentsReleaseActivity").withString("topicName", topicName).withInt("topicId", topic_id).navigation();
    }

    /**
     * Goes through openP2PChatGroupType with session_type 2 and unread count 0, not the
     * session_type 1 route of openP2PChat.
     */
    public static void openPrivateChat(String sessionId) {
        openP2PChatGroupType(sessionId, 0);
    }

    /**
     * Reaches only the wallet or web recharge, because autoShow is false and no FragmentManager is
     * passed, so the native dialog never opens from here.
     */
    public static void openRechargeWithPayload(@Nullable String source) {
        openRechargeDialogWithSource(false, null, source);
    }

    /**
     * Sends a Serializable under message, together with a session_type the caller chooses.
     */
    public static void openPrivateChatWithMessage(String sessionId, int sessionType, Serializable message) {
        ARouter.getInstance().build("/chat/p2p").withString("session_id", sessionId).withSerializable("message", message).withInt("session_type", sessionType).navigation();
    }

    /**
     * Service getters cast the provider ARouter resolves for the path; ARouter keeps one instance
     * per provider class, so repeated calls return the same object.
     */
    public static ILiveRoomService getLiveRoomService() {
        return (ILiveRoomService) ARouter.getInstance().build("/live_service/live").navigation();
    }

    public static ICallService getCallService() {
        return (ICallService) ARouter.getInstance().build("/call_service/call").navigation();
    }

    public static IMatchService getMatchService() {
        return (IMatchService) ARouter.getInstance().build("/match_service/match").navigation();
    }

    public static ILoginService getLoginService() {
        return (ILoginService) ARouter.getInstance().build("/user_service/login").navigation();
    }

    /**
     * Picks the separator by whether url already has a '?': ("a", "k", "v") gives a?k=v and
     * ("a?x=1", "k", "v") gives a?x=1&k=v. Key and value are appended verbatim without URL
     * encoding, and a null url throws.
     */
    public static String appendQueryParam(String url, String key, String value) {
        if (url.contains("?")) {
            return url + "&" + key + "=" + value;
        } else {
            return url + "?" + key + "=" + value;
        }
    }

    /**
     * Serializes the payload with fastjson's JSON.toJSONString.
     */
    public static String toJson(AppPayload model) {
        return JSON.toJSONString(model);
    }

    public static Fragment getContactsFragment() {
        return (Fragment) ARouter.getInstance().build("/chat/contacts").navigation();
    }

    /**
     * Plain navigation to the other VIP route; showVipDialogForUser calls this only for users with
     * info present, rechargeSystem false and test mode off.
     */
    public static void showVipDialog() {
        ARouter.getInstance().build("/mine/MineVipDialog").navigation();
    }

    public static IDomcService getDomcService() {
        return (IDomcService) ARouter.getInstance().build("/domc_service/domc").navigation();
    }

    public static INimService getNimService() {
        return (INimService) ARouter.getInstance().build("/nim_service/nim").navigation();
    }

    public static Fragment getTeamFragment() {
        return (Fragment) ARouter.getInstance().build("/chat/team_all").navigation();
    }

    public static IBusinessService getBusinessService() {
        return (IBusinessService) ARouter.getInstance().build("/app_service/business").navigation();
    }

    public static IAppReportEventService getAppReportEventService() {
        return (IAppReportEventService) ARouter.getInstance().build("/app_service/event").navigation();
    }

    /**
     * Maps a PageRoutes key to a screen, and a key matching none does nothing. Authentication goes
     * through openRealAuthenticationPlain, so test mode does not redirect it, and recharge goes
     * through openRechargeDefault.
     */
    public static void routeByKey(String key) {
        if (TextUtils.equals(key, PageRoutes.avatarAuthPage)) {
            openRealAuthenticationPlain();
        } else if (TextUtils.equals(key, PageRoutes.completeMaterialPage)) {
            openPersonalData(0);
        } else if (TextUtils.equals(key, PageRoutes.initiateSayHiPage)) {
            openRecommend();
        } else if (TextUtils.equals(key, PageRoutes.privateMessageChatPage)) {
            openMainPage(2);
        } else if (TextUtils.equals(key, PageRoutes.releaseMomentsPage)) {
            openMainTab(1, 1);
        } else if (TextUtils.equals(key, PageRoutes.myProfitPage)) {
            openMyProfit();
        } else if (TextUtils.equals(key, PageRoutes.rechargePage)) {
            openRechargeDefault();
        } else if (TextUtils.equals(key, PageRoutes.bindPhonePage)) {
            openAccountSet();
        }
    }
}
