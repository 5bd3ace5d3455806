/*
 * Holds the backend addresses and app keys as mutable static fields. When the class loads, it
 * fills them from config.properties. setServerType then lays an environment file over them, and a
 * key that is missing from a file keeps its current value. After every load, the web page URLs are
 * rebuilt from apiBaseUrl. The path constants hold only the path after the host, such as
 * "/user/sign/in". Code that reads the fields before setServerType sees only the base config and
 * the built-in defaults.
 */
package com.fenvanor.common.http;

import com.fenvanor.base.application.BaseApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Backend addresses. The paths are fixed; the hosts come from the assets config of the server type
 * (config.properties, then configDev/Test/Uat/Release.properties): keys apiBaseUrl, imWssUrl,
 * fallbackApiUrl, appKey, appSecret, appIdPrimary, appIdSecondary; the web bridge's keys aesKey, rsaPublicKey,
 * rsaPrivateKey.
 */
public class HttpsConfig {

    /**
     * Each constant carries the asset base name that setServerType loads.
     */
    public enum ServerType {
        Dev("configDev"), Test("configTest"), Uat("configUat"), Release("configRelease");

        /**
         * Given without an extension; load appends ".properties", so Uat reads
         * configUat.properties.
         */
        final String configFile;

        ServerType(String configFile) {
            this.configFile = configFile;
        }
    }

    /**
     * Empty until setServerType runs, then the enum constant's name, for example "Release".
     */
    public static String envName = "";
    /**
     * Every page URL in setPages is built on this value; while it is empty, they come out as bare
     * paths such as "/h5/contacts".
     */
    public static String apiBaseUrl = "";
    /** The websocket address; the session query (session=..&token=..) is appended to it. */
    public static String imWssUrl = "";
    /** Base URL of the app's static files on object storage (SVGA banners); key ossBaseUrl. */
    public static String ossBaseUrl = "https://oss.example";
    /** Host of the text translation service (XfyunTranslator posts to its /v2/ots); key translateBaseUrl. */
    public static String translateBaseUrl = "";
    /** Host of the send-side moderation service (text, image, audio checks); key moderationBaseUrl. */
    public static String moderationBaseUrl = "";
    /**
     * Follows apiBaseUrl unless a loaded file names its own value; the full rule is in apply.
     */
    public static String fallbackApiUrl = "";
    /**
     * This field and the next three follow the keep-when-missing rule, and each stays an empty
     * string if no loaded asset defines it.
     */
    public static String appKey = "";
    public static String appSecret = "";
    public static String appIdPrimary = "";
    public static String appIdSecondary = "";
    /**
     * Like the fields above, these are only replaced when a loaded file contains the key.
     */
    public static String aesKey = "";
    public static String rsaPublicKey = "";
    public static String rsaPrivateKey = "";

    public static final String B = "/user/follow/visitorList";
    /**
     * Each path constant begins with a slash and holds no host.
     */
    public static final String CHECK_CAPTCHA = "/user/account/checkCaptcha";
    public static final String D = "/user/follow/likeList";
    public static final String F = "/user/account/sendEmailCaptcha";
    public static final String G = "/user/account/sendSmsCaptcha";
    /**
     * Some paths appear under several constants (this one, GROUP_ADMIN_ADD and GROUP_SET_ADMINS
     * share one value), and each is a separate literal, so moving an endpoint means editing every
     * constant that holds it.
     */
    public static final String GROUP_ADD_MANAGER_PATH = "/im/group/addManager";
    public static final String GROUP_ADMIN_ADD = "/im/group/addManager";
    public static final String GROUP_ADMIN_REMOVE = "/im/group/removeManager";
    public static final String GROUP_INFO_PATH = "/im/group/info";
    public static final String GROUP_INVITE = "/im/group/invite";
    public static final String GROUP_INVITE_PATH = "/im/group/invite";
    public static final String GROUP_JOIN_PATH = "/im/group/transfer";
    public static final String GROUP_MEMBER_LIST = "/im/group/userList";
    public static final String GROUP_MEMBER_MUTE = "/im/group/muteUser";
    public static final String GROUP_MUTE = "/im/group/muteUser";
    public static final String GROUP_MUTE_USER_PATH = "/im/group/muteUser";
    public static final String GROUP_REMOVE_MANAGER_PATH = "/im/group/removeManager";
    public static final String GROUP_REMOVE_MEMBERS = "/im/group/removeUser";
    public static final String GROUP_REMOVE_USER_PATH = "/im/group/removeUser";
    public static final String GROUP_SET_ADMINS = "/im/group/addManager";
    public static final String GROUP_USER_LIST_PATH = "/im/group/userList";
    public static final String INVITE_MEMBER_LIST = "/im/group/userFriendList";
    /**
     * mediaTokenPath holds the same path, so the two must be changed together.
     */
    public static final String MEDIA_TOKEN_PATH = "/im/media/token";
    public static final String MOMENTS_LIKE = "/user/moment/dig";
    public static final String MOMENTS_LIST = "/user/moment/list";
    public static final String MOMENTS_REWARD = "/user/moment/donate";
    public static final String MOMENTS_TOPIC_LIST = "/user/moment/topicList";
    public static final String MOMENTS_UNLIKE = "/user/moment/cancelDig";
    public static final String OSS_CONFIG = "/user/common/ossConfig";
    public static final String PHOTO_ADD_PATH = "/user/photo/add";
    public static final String PHOTO_LIST_PATH = "/user/photo/list";
    public static final String REPORT_SUBMIT = "/user/complain/add";
    public static final String REPORT_TYPE_LIST = "/user/complain/category";
    public static final String SEND_EMAIL_CAPTCHA = "/user/account/sendEmailCaptcha";
    public static final String SEND_GIFTS = "/im/gift/send";
    public static final String SEND_GROUP_GIFTS = "/im/gift/sendGroup";
    public static final String SEND_LIVE_GIFTS = "/im/gift/sendLive";
    public static final String SEND_PHONE_CAPTCHA = "/user/account/sendSmsCaptcha";
    public static final String SIGN_CALENDAR_PATH = "/user/sign/calendar";
    public static final String SIGN_IN_PATH = "/user/sign/in";
    public static final String USER_EDIT_PATH = "/user/user/edit";
    public static final String USER_TAG_TYPE = "/user/tag/type";
    public static final String accountBindPath = "/user/account/accountBind";
    public static final String activityListPath = "/user/activity/list";
    public static final String appVersionPath = "/user/common/appVersion";
    public static final String avatarCertPath = "/user/account/avatarCert";
    public static final String bindEmailPath = "/user/account/bindEmail";
    public static final String bindPhonePath = "/user/account/bindPhone";
    /**
     * Paths under /trade cover cash-out, coins, gold, integral, equity bags, payment and VIP.
     */
    public static final String cashChannelPath = "/trade/cash/channel";
    public static final String cashListPath = "/trade/cash/list";
    public static final String cashPath = "/trade/cash/apply";
    public static final String changePwdPath = "/user/account/changePwd";
    public static final String chatGreetPath = "/user/greet/chatGreet";
    public static final String checkCashPath = "/trade/cash/check";
    public static final String coinInfoPath = "/trade/coin/info";
    public static final String coinLogListPath = "/trade/coin/logList";
    public static final String commonMetasPath = "/user/common/metas";
    public static final String complainAddPath = "/user/complain/add";
    public static final String complainCategoryPath = "/user/complain/category";
    public static final String destroyPath = "/user/account/destroy";
    public static final String skipGuidePath = "/user/user/skipGuide";
    public static final String equityBagUpdatePath = "/trade/equity/bagUpdate";
    public static final String estimateGroupUserPath = "/im/group/estimateUser";
    public static final String feedbackAddPath = "/user/feedback/add";
    public static final String findPwdPath = "/user/account/findPwd";
    public static final String firstBagsPopupPath = "/trade/product/firstBagsPopup";
    public static final String followBlockListPath = "/user/follow/blockList";
    public static final String followBlockPath = "/user/follow/block";
    public static final String followFansListPath = "/user/follow/fansList";
    public static final String followUnreadCountPath = "/user/follow/unreadCount";
    public static final String getGiftListPath = "/im/gift/list";
    public static final String getUserEquityBagListPath = "/trade/equity/userBagList";
    public static final String giftClickPath = "/im/gift/click";
    public static final String goldLogListPath = "/trade/gold/logList";
    public static final String greetRecommendPath = "/user/greet/greetRecommend";
    /**
     * The group paths live under /im and are separate from the /user account and profile paths.
     */
    public static final String groupAnnouncementPath = "/im/group/announcement";
    public static final String groupExitPath = "/im/group/exit";
    public static final String groupInfoPath = "/im/group/info";
    public static final String groupJoinApplyListPath = "/im/group/joinApplyList";
    public static final String groupJoinVerifyPath = "/im/group/joinVerify";
    public static final String groupMuteAllPath = "/im/group/muteAll";
    public static final String groupPermissionPath = "/im/group/permission";
    public static final String groupRemindPath = "/im/group/remind";
    public static final String groupRemovePath = "/im/group/remove";
    public static final String groupTopPath = "/im/group/top";
    public static final String groupUpdatePath = "/im/group/update";
    public static final String groupUserFriendListPath = "/im/group/userFriendList";
    public static final String groupUserListPath = "/im/group/userList";
    public static final String groupVipProductPath = "/im/group/vipProduct";
    public static final String imCenterPath = "/user/user/imCenter";
    public static final String integralConvertPath = "/trade/integral/convert";
    public static final String integralInfoPath = "/trade/integral/info";
    public static final String integralLogListPath = "/trade/integral/logList";
    public static final String joinAgentPath = "/user/agent/joinAgent";
    public static final String kefuPath = "/user/common/kefu";
    public static final String languageConfigPath = "/user/common/languageConfig";
    public static final String liveSendGiftPath = "/im/gift/sendLive";
    public static final String logoutPath = "/user/account/logout";
    public static final String mediaTokenPath = "/im/media/token";
    public static final String moduleConfigPath = "/user/common/moduleConfig";
    public static final String momentAddPath = "/user/moment/add";
    public static final String momentCancelDigPath = "/user/moment/cancelDig";
    public static final String momentDataPath = "/user/moment/data";
    public static final String momentDeletePath = "/user/moment/delete";
    public static final String momentDigPath = "/user/moment/dig";
    public static final String momentDonatePath = "/user/moment/donate";
    public static final String momentListPath = "/user/moment/list";
    public static final String momentNoticePath = "/user/moment/notice";
    public static final String oauthChangeBindPath = "/user/oauth/changeBind";
    public static final String oauthRelateAccountPath = "/user/oauth/relateAccount";
    public static final String payOrderCreatePath = "/trade/pay/orderCreate";
    public static final String payOrderValidatePath = "/trade/pay/orderValidate";
    public static final String photoAddPath = "/user/photo/add";
    public static final String photoDeletePath = "/user/photo/delete";
    public static final String photoListPath = "/user/photo/list";
    public static final String photoMovePath = "/user/photo/move";
    public static final String productListPath = "/trade/product/list";
    public static final String randomQuestionPath = "/user/question/randomQuestion";
    public static final String rechargeChannelListPath = "/trade/recharge/channelList";
    public static final String recommendGreetPath = "/user/greet/recommendGreet";
    public static final String replyQuestionPath = "/user/question/replyQuestion";
    public static final String sendCaptchaPath = "/user/account/sendEmailCaptcha";
    public static final String sendSmsCaptchaPath = "/user/account/sendSmsCaptcha";
    public static final String signInPath = "/user/sign/in";
    public static final String smsChangePwdPath = "/user/account/smsChangePwd";
    public static final String smsCheckPath = "/user/account/checkCaptcha";
    /**
     * The speed-dating paths share one prefix and differ only in the last segment.
     */
    public static final String speedDatingPopUpPath = "/im/speed-dating/popUp";
    public static final String speedDatingStartPath = "/im/speed-dating/start";
    public static final String speedDatingStatusPath = "/im/speed-dating/status";
    public static final String speedDatingStopPath = "/im/speed-dating/stop";
    public static final String speedDatingTaskPath = "/im/speed-dating/task";
    public static final String startConfigPath = "/user/common/startConfig";
    public static final String switchConfigPath = "/user/common/switchConfig";
    public static final String tagMomentDataPath = "/user/tag/momentData";
    public static final String tagMomentListPath = "/user/tag/momentList";
    public static final String tagPopUpPath = "/user/tag/popUp";
    public static final String taskRuleListPath = "/user/task/ruleList";
    public static final String topicListPath = "/user/common/topicList";
    public static final String tryLoginPath = "/user/account/tryLogin";
    public static final String unreadPushNoticePath = "/user/moment/unreadNotice";
    public static final String userCenterPath = "/user/user/center";
    public static final String userEditPath = "/user/user/edit";
    public static final String userEquityBagListPath = "/trade/equity/bagList";
    public static final String userGreetConfigPath = "/user/greet/config";
    public static final String userGreetDeletePath = "/user/greet/delete";
    public static final String userGreetEditPath = "/user/greet/edit";
    public static final String userGreetSetDefaultPath = "/user/greet/setDefault";
    public static final String userGreetTogglePath = "/user/greet/toggle";
    public static final String userOauthAuthPath = "/user/oauth/auth";
    public static final String userRechargeChannelPath = "/trade/recharge/channel";
    public static final String userSwitchConfigEditPath = "/user/switch/configEdit";
    public static final String userSwitchConfigPath = "/user/switch/config";
    public static final String userVipProductPath = "/trade/vip/product";
    public static final String vipCoinDayPath = "/trade/vip/coinDay";

    /**
     * These fields are not final because setPages rebuilds them on every load; the static block
     * runs setPages before any other class can read them.
     */
    public static String CONTACTS_URL;
    public static String MISSION_URL;
    public static String PRIVACY_POLICY_URL;
    public static String RECHARGE_PROTOCOL_URL;
    public static String UNION_URL;
    public static String USER_AGREEMENT_URL;
    public static String USER_LEVEL_URL;
    public static String anchorCenterUrl;
    public static String inviteTreeUrl;
    public static String rechargeProtocolUrl;
    public static String rechargeUrl;

    static {
        // Runs once when the class loads. If BaseApplication has no instance yet, or the asset is
        // missing, the exception is swallowed in load, and apply still runs with empty properties,
        // which keeps the defaults and builds the page URLs.
        apply(load("config"));
    }

    /**
     * Overlays the chosen environment file on the current values. Calling Test and then Release
     * keeps any key that only configTest.properties defines, because the Release file cannot clear
     * it.
     */
    public static void setServerType(ServerType type) {
        envName = type.name();
        apply(load(type.configFile));
    }

    /**
     * Never returns null; on any failure the result is empty, and apply then changes nothing
     * except the rebuilt page URLs.
     */
    private static Properties load(String name) {
        Properties properties = new Properties();
        // try-with-resources closes the asset stream even when parsing throws.
        try (InputStream in = BaseApplication.getInstance().getAssets().open(name + ".properties")) {
            properties.load(in);
        } catch (IOException | RuntimeException e) {
            // No such asset (or no application yet): the values stay as they are.
        }
        return properties;
    }

    private static void apply(Properties p) {
        // The second argument is the current value, so a missing key leaves the field as it was.
        apiBaseUrl = p.getProperty("apiBaseUrl", apiBaseUrl);
        imWssUrl = p.getProperty("imWssUrl", imWssUrl);
        // Unlike the other hosts, this field starts with a non-empty default and keeps it until a
        // file sets ossBaseUrl.
        ossBaseUrl = p.getProperty("ossBaseUrl", ossBaseUrl);
        translateBaseUrl = p.getProperty("translateBaseUrl", translateBaseUrl);
        moderationBaseUrl = p.getProperty("moderationBaseUrl", moderationBaseUrl);
        // If the file names fallbackApiUrl, that value wins. Otherwise the field takes the current
        // apiBaseUrl when this file set apiBaseUrl or the fallback is still empty. With
        // apiBaseUrl=A alone the result is A; a later file with apiBaseUrl=B alone gives B; a
        // later file with neither key keeps B.
        fallbackApiUrl = p.getProperty("fallbackApiUrl",
                p.containsKey("apiBaseUrl") || fallbackApiUrl.isEmpty() ? apiBaseUrl : fallbackApiUrl);
        appKey = p.getProperty("appKey", appKey);
        appSecret = p.getProperty("appSecret", appSecret);
        appIdPrimary = p.getProperty("appIdPrimary", appIdPrimary);
        appIdSecondary = p.getProperty("appIdSecondary", appIdSecondary);
        aesKey = p.getProperty("aesKey", aesKey);
        rsaPublicKey = p.getProperty("rsaPublicKey", rsaPublicKey);
        rsaPrivateKey = p.getProperty("rsaPrivateKey", rsaPrivateKey);
        // Must come after apiBaseUrl is updated, or the page URLs would point at the previous
        // host.
        setPages();
    }

    /** Web pages served by the backend host. */
    private static void setPages() {
        // Each URL is plain concatenation: an apiBaseUrl of X gives X + "/h5/contacts".
        CONTACTS_URL = apiBaseUrl + "/h5/contacts";
        MISSION_URL = apiBaseUrl + "/h5/mission";
        PRIVACY_POLICY_URL = apiBaseUrl + "/h5/privacy-policy";
        RECHARGE_PROTOCOL_URL = apiBaseUrl + "/h5/recharge-protocol";
        UNION_URL = apiBaseUrl + "/h5/union";
        USER_AGREEMENT_URL = apiBaseUrl + "/h5/user-agreement";
        USER_LEVEL_URL = apiBaseUrl + "/h5/user-level";
        anchorCenterUrl = apiBaseUrl + "/h5/anchor-center";
        inviteTreeUrl = apiBaseUrl + "/h5/invite-tree";
        // Holds the same value as RECHARGE_PROTOCOL_URL, and both are set here.
        rechargeProtocolUrl = apiBaseUrl + "/h5/recharge-protocol";
        rechargeUrl = apiBaseUrl + "/h5/recharge";
    }
}
