/*
 * Builds request parameters for wallet, withdrawal, profile greeting, photo, VIP and user-card
 * endpoints, then hands each request to HttpDispatcher, which reports back through the caller's
 * HttpCallback typed to the expected bean. Every method is static and returns nothing. Results
 * reach the caller only through the callback, except in requestServiceOnline, which handles the
 * response itself and opens either a web page or a peer chat. Most methods fill a fresh HashMap,
 * wrap it in a RequestBuilder for a path from HttpsConfig, and pick a HttpDispatcher variant plus
 * a key. The key is either the path itself or the activity's or fragment's instanceTag. The class
 * has no fields, so calls share no state here.
 */
package com.fenvanor.mine.api2;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.base.AppFragment;
import com.fenvanor.common.bean.AccountBindBean;
import com.fenvanor.common.bean.BlackPersonBean;
import com.fenvanor.common.bean.MetasAllBean;
import com.fenvanor.common.bean.MinePictureEntity;
import com.fenvanor.common.bean.PhotoAudioBean;
import com.fenvanor.common.bean.ProductH5Bean;
import com.fenvanor.common.bean.TopicConfigBean;
import com.fenvanor.common.bean.UserCenterBean;
import com.fenvanor.common.bean.UserCradInfoBean;
import com.fenvanor.common.bean.VideoInfoBean;
import com.fenvanor.common.config.settings.ConfigStore;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.http.model.HttpListData;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.mine.bean.AvatarCardBean;
import com.fenvanor.mine.bean.BillingBean;
import com.fenvanor.mine.bean.CheckCashBean;
import com.fenvanor.mine.bean.IncomeBean;
import com.fenvanor.mine.bean.IntegralChangeBean;
import com.fenvanor.mine.bean.MatchTaskBean;
import com.fenvanor.mine.bean.MediaCardBean;
import com.fenvanor.mine.bean.MoneyPlatformBean;
import com.fenvanor.mine.bean.ServiceOnline53Bean;
import com.fenvanor.mine.bean.UserAmountInfoBean;
import com.fenvanor.mine.bean.VipGroupInfoBean;
import com.fenvanor.mine.bean.VipUserInfoBean;
import com.fenvanor.mine.bean.WithdrawalBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MineApi {


    /**
     * 获取用户账户资产信息
     */
    public static void getUserAmountInfo(LifecycleOwner owner, HttpCallback<HttpData<UserAmountInfoBean>> callback) {
        // No parameters are built. The path name alone describes the request, unlike the
        // RequestBuilder-based calls further down.
        HttpDispatcher.requestByName(owner, HttpsConfig.integralInfoPath, callback);
    }

    /**
     * 随机匹配
     */
    public static void getMatchTask(LifecycleOwner owner, HttpCallback<HttpData<MatchTaskBean>> callback) {
        // Passes false as the flag, where most flag-taking calls in this class pass true.
        HttpDispatcher.requestByNameFlag(owner, HttpsConfig.speedDatingTaskPath, false, callback);
    }

    /**
     * 请求在线客服配置
     */
    public static void requestServiceOnline(LifecycleOwner owner, String content) {
        Map<String, Object> params = new HashMap<>();
        // Content is sent only when non-empty. Null and "" both leave the map empty, so the
        // request carries no content field.
        if (!TextUtils.isEmpty(content)) params.put("content", content);

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.kefuPath).setParams(params);
        // The path doubles as the key and the flag is true. The callback is created here, so the
        // caller receives no result and sees neither success nor failure.
        HttpDispatcher.requestByKeyValueFlag(owner, builder, HttpsConfig.kefuPath, true, new HttpCallback<HttpData<ServiceOnline53Bean>>() {
            @Override
            public void onSucceed(HttpData<ServiceOnline53Bean> result) {
                // A null result, or one that does not report success, ends here with no navigation
                // at all.
                if (result != null && result.isRequestSucceed()) {
                    // The web page is chosen only when data is present and isOpen is true. A null
                    // data body falls through to the chat branch.
                    if (result.getData() != null && result.getData().isOpen) {
                        AppRouter.openWebViewSoft(result.getData().url);
                    } else {
                        // Forwards the caller's content as a chat message to the peer named by the
                        // secondary token before the chat opens. Empty content skips the send, but
                        // the chat still opens.
                        if (!TextUtils.isEmpty(content)) {
                            AppRouter.getNimService().sendMessage(ConfigStore.getSecondaryToken(), content);
                        }
                        // Reached whenever the web branch is not taken, whether or not a message
                        // was sent first.
                        AppRouter.openP2PChat(ConfigStore.getSecondaryToken());
                    }
                }
            }
        });
    }

    /**
     * 分页获取图集封面
     */
    public static void getMinePictures(AppFragment fragment, boolean cache, HttpCallback<HttpListData<MinePictureEntity>> callback) {
        Map<String, Object> params = new HashMap<>();
        // Always requests page 1 with 20 items, step 1 and type 1. There is no page argument, so
        // later pages cannot be fetched through this method.
        params.put("step", 1);
        params.put("type", 1);
        params.put("page.current", 1);
        params.put("page.size", 20);

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.photoListPath).setParams(params);
        // Keyed by the fragment's instanceTag, with the caller's cache flag passed straight
        // through as the dispatcher flag.
        HttpDispatcher.requestByKeyValueFlag(fragment, builder, fragment.instanceTag, cache, callback);
    }

    /**
     * 用户VIP非会员数据
     */
    public static void getVipUserInfo(LifecycleOwner owner, HttpCallback<HttpData<VipUserInfoBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // Currency is fixed to USD, as it is in getVipGroupInfo. Callers cannot choose another
        // currency here.
        params.put("currency", "USD");

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.userVipProductPath).setParams(params);
        // The path is the key, so the key does not depend on which owner asks.
        HttpDispatcher.requestByKeyValueFlag(owner, builder, HttpsConfig.userVipProductPath, true, callback);
    }

    /**
     * 提现绑定处理
     */
    public static void submitWithdrawal(AppActivity activity, String id, String currency, String account, String realName, int platform, String bankCode, HttpCallback<HttpData<Object>> callback) {
        Map<String, Object> params = new HashMap<>();
        // account, realName, platform and currency are put in unconditionally, even when null.
        // Only bankCode and id are filtered for emptiness.
        params.put("account", account);
        params.put("realName", realName);
        params.put("platform", platform);
        params.put("currency", currency);
        if (!TextUtils.isEmpty(bankCode)) params.put("bankCode", bankCode);
        // An empty id is left out, so one call serves requests both with and without an existing
        // id.
        if (!TextUtils.isEmpty(id)) params.put("id", id);

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.accountBindPath).setParams(params);
        // Uses the Group variant with no flag argument, keyed by the activity's instanceTag.
        HttpDispatcher.requestByKeyValueGroup(activity, builder, activity.instanceTag, callback);
    }

    /**
     * 建议反馈
     */
    public static void submitForm(AppActivity activity, Map<String, Object> params, HttpCallback<HttpData<Object>> callback) {
        // The caller's map is used as given, so whatever keys it holds, nulls included, go into
        // the request. No key argument is passed.
        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.feedbackAddPath).setParams(params);
        HttpDispatcher.requestByKeyFlagGroup(activity, builder, true, callback);
    }

    /**
     * 提现申请
     */
    public static void exchangeIntegralToCash(AppActivity activity, String currency, String integralAmount, String cash, int platform, HttpCallback<HttpData<Object>> callback) {
        Map<String, Object> params = new HashMap<>();
        // integralAmount and cash are sent as the strings given. Nothing here parses them or
        // checks their range, so any validation must happen before the call.
        params.put("currency", currency);
        params.put("integralAmount", integralAmount);
        params.put("cash", cash);
        params.put("platform", platform);

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.cashPath).setParams(params);
        HttpDispatcher.requestByKeyValueFlagGroup(activity, builder, activity.instanceTag, true, callback);
    }

    /**
     * 处理积分兑换
     */
    public static void changeIntegral(AppActivity activity, int platform, String integralAmount, HttpCallback<HttpData<IntegralChangeBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // platform is autoboxed to an Integer. integralAmount stays a string, as in
        // exchangeIntegralToCash.
        params.put("platform", platform);
        params.put("integralAmount", integralAmount);


        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.integralConvertPath).setParams(params);
        // The only call in this class that passes two flags together with a value key. Both flags
        // are true.
        HttpDispatcher.requestByKeyValueTwoFlags(activity, builder, activity.instanceTag, true, true, callback);
    }

    /*
     * 获取设置信息
     */
    public static void getSettings(LifecycleOwner owner, HttpCallback<HttpData<Object>> callback) {
        // The map stays empty, yet it is still set on the builder, like the maps of the other
        // builder-based calls.
        HashMap<String, Object> params = new HashMap<>();

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.vipCoinDayPath).setParams(params);
        // Keyed by the path rather than by an instanceTag, so the key does not depend on the
        // owner.
        HttpDispatcher.requestByKeyValueFlagGroup(owner, builder, HttpsConfig.vipCoinDayPath, true, callback);
    }

    /*
     * 绑定邀请码
     */
    public static void bindAgentCode(AppActivity activity, String agentCode, HttpCallback<HttpData<Object>> callback) {
        Map<String, Object> params = new HashMap<>();
        // agentCode is sent unchecked, even if null or empty.
        params.put("agentCode", agentCode);

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.joinAgentPath).setParams(params);
        HttpDispatcher.requestByKeyValueFlagGroup(activity, builder, activity.instanceTag, true, callback);
    }

    /**
     * 查找用户
     */
    public static void getUserById(AppActivity activity, String userId, HttpCallback<HttpData<Object>> callback) {
        // A null or empty userId returns before any request, and the callback is never called. A
        // caller waiting on the callback therefore gets no reply.
        if (TextUtils.isEmpty(userId)) return;
        // A single field is set with setParam instead of a map.
        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.logoutPath).setParam("userId", userId);
        HttpDispatcher.requestByKeyValueFlag(activity, builder, activity.instanceTag, true, callback);
    }

    /**
     * 修改资料——语音
     */
    public static void updateProfileWithAudio(AppActivity activity, String id, String content, PhotoAudioBean audio, HttpCallback<HttpData<Object>> callback) {
        Map<String, Object> params = new HashMap<>();
        // The same id-when-non-empty rule holds for all four greeting-edit methods. content, by
        // contrast, is always put in, even when null.
        if (!TextUtils.isEmpty(id)) params.put("id", id);
        params.put("content", content);
        // The audio's len and audio fields are packed into a JSON object and sent as one string
        // under "audio". For example, len 12 and audio "a.aac" become a string such as
        // {"len":12,"audio":"a.aac"}.
        if (audio != null) {
            try {
                JSONObject jo = new JSONObject();
                jo.put("len", audio.len);
                jo.put("audio", audio.audio);
                params.put("audio", jo.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.userGreetEditPath).setParams(params);
        HttpDispatcher.requestByKeyValueFlagGroup(activity, builder, activity.instanceTag, true, callback);
    }

    /**
     * 修改资料——视频
     */
    public static void updateProfileWithVideo(AppActivity activity, String id, String content, VideoInfoBean video, HttpCallback<HttpData<Object>> callback) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(id)) params.put("id", id);
        params.put("content", content);
        if (video != null) {
            try {
                JSONObject jo = new JSONObject();
                // url, cover, width and height go into one JSON string under "video". A null url
                // or cover makes JSONObject.put drop that key instead of storing null.
                jo.put("video", video.getUrl());
                jo.put("videoCover", video.getCoverUrl());
                jo.put("w", video.getWidth());
                jo.put("h", video.getHeight());
                params.put("video", jo.toString());
            } catch (JSONException e) {
                // As with audio, a failure here still sends the request, just without the video
                // field.
                e.printStackTrace();
            }
        }

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.userGreetEditPath).setParams(params);
        HttpDispatcher.requestByKeyValueFlagGroup(activity, builder, activity.instanceTag, true, callback);
    }

    /**
     * 修改资料——文本
     */
    public static void updateProfileText(AppActivity activity, String id, String content, HttpCallback<HttpData<Object>> callback) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(id)) params.put("id", id);
        // This text-only variant of the greeting-edit endpoint sends just id (when non-empty) and
        // content.
        params.put("content", content);

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.userGreetEditPath).setParams(params);
        HttpDispatcher.requestByKeyValueFlagGroup(activity, builder, activity.instanceTag, true, callback);
    }

    /**
     * 修改资料——图片
     */
    public static void updateProfileWithImage(AppActivity activity, String id, String content, String url, HttpCallback<HttpData<Object>> callback) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(id)) params.put("id", id);
        params.put("content", content);
        // image is added only for a non-empty url, so a null url produces the same request as
        // updateProfileText.
        if (!TextUtils.isEmpty(url)) params.put("image", url);

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.userGreetEditPath).setParams(params);
        HttpDispatcher.requestByKeyValueFlagGroup(activity, builder, activity.instanceTag, true, callback);
    }

    /**
     * 阅后即焚
     */
    public static void updateMediaType(LifecycleOwner owner, String bagId, boolean master, HttpCallback<HttpData<Object>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("bagId", bagId);
        // master is sent as a boolean value, and bagId is sent even when null.
        params.put("master", master);

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.equityBagUpdatePath).setParams(params);
        // Keyed by the path and given no flag, so every owner calling this shares one key.
        HttpDispatcher.requestByKeyValueGroup(owner, builder, HttpsConfig.equityBagUpdatePath, callback);
    }

    /**
     * 更换头像
     */
    public static void updateAvatar(AppActivity activity, String path, HttpCallback<HttpData<Object>> callback) {
        Map<String, Object> params = new HashMap<>();
        // The string is sent as given under "avatar". This method performs no file upload of its
        // own.
        params.put("avatar", path);

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.avatarCertPath).setParams(params);
        HttpDispatcher.requestByKeyFlagGroup(activity, builder, true, callback);
    }

    /**
     * 设置默认语音文本
     */
    public static void updateLanguage(AppActivity activity, String id, HttpCallback<HttpData<Object>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // type is fixed to 2, while hideMedia sends type 0 for the same kind of id on a different
        // path.
        params.put("type", 2);

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.userGreetSetDefaultPath).setParams(params);
        HttpDispatcher.requestByKeyFlagGroup(activity, builder, true, callback);
    }

    /**
     * 修改资料——语言
     */
    public static void updateLanguageByValue(AppActivity activity, String lang, HttpCallback<HttpData<Object>> callback) {
        Map<String, Object> params = new HashMap<>();
        // The language is sent as given. The request is keyed by the activity's instanceTag, and
        // the flag is true.
        params.put("language", lang);

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.userEditPath).setParams(params);
        HttpDispatcher.requestByKeyValueFlagGroup(activity, builder, activity.instanceTag, true, callback);
    }

    /**
     * 跳转详情
     */
    public static void queryByBizType(AppActivity activity, final int bizType, HttpCallback<HttpData<Object>> callback) {
        Map<String, Object> params = new HashMap<>();
        // bizType is the only field sent, and it is autoboxed to an Integer.
        params.put("bizType", bizType);

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.userGreetTogglePath).setParams(params);
        HttpDispatcher.requestByKeyValueFlagGroup(activity, builder, activity.instanceTag, true, callback);
    }

    /**
     * 修改标签多选-框架
     */
    public static void updateLabel(AppActivity activity, String labels, HttpCallback<HttpData<Object>> callback) {
        Map<String, Object> params = new HashMap<>();
        // The caller must already have joined the labels into a single string. It is sent under
        // the singular key "label".
        params.put("label", labels);

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.destroyPath).setParams(params);
        HttpDispatcher.requestByKeyValueFlagGroup(activity, builder, activity.instanceTag, true, callback);
    }

    /**
     * 上传图片文件
     */
    public static void uploadImages(LifecycleOwner owner, String image, HttpCallback<HttpData<Object>> callback) {
        // Shares the photo-add path with uploadVideos. The two differ only in the parameter name
        // ("images" vs "videos") and the owner type.
        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.photoAddPath).setParam("images", image);
        HttpDispatcher.requestByKeyFlagGroup(owner, builder, true, callback);
    }

    /**
     * 上传视频文件
     */
    public static void uploadVideos(AppFragment fragment, String video, HttpCallback<HttpData<Object>> callback) {
        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.photoAddPath).setParam("videos", video);
        HttpDispatcher.requestByKeyFlagGroup(fragment, builder, true, callback);
    }

    /**
     * 隐藏视频和语音，只通知后台
     */
    public static void hideMedia(AppActivity activity, String id, HttpCallback<HttpData<Object>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // type is fixed to 0. The id is sent unchecked.
        params.put("type", 0);

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.userGreetDeletePath).setParams(params);
        HttpDispatcher.requestByKeyFlagGroup(activity, builder, true, callback);
    }

    /**
     * 删除图片
     */
    public static void removePhotos(LifecycleOwner owner, long ids, HttpCallback<HttpData<Object>> callback) {
        Map<String, Object> params = new HashMap<>();
        // A single long id goes under the plural key photoIds. removePhotoIds instead sends a
        // string, built by the caller, that can hold several ids.
        params.put("photoIds", ids);
        params.put("type", 0);

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.photoDeletePath).setParams(params);
        // The only call in this class using the variant with neither a value key nor a flag.
        HttpDispatcher.requestByKeyGroup(owner, builder, callback);
    }

    /**
     * 移动到相册
     */
    public static void removePhotoIds(AppFragment fragment, String ids, HttpCallback<HttpData<Object>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("photoIds", ids);
        // type 1 is sent to the photo-move path, unlike the type 0 sent by removePhotos.
        params.put("type", 1);

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.photoMovePath).setParams(params);
        // Both flags are false here, where the single-flag Group calls above pass true.
        HttpDispatcher.requestByKeyTwoFlagsGroup(fragment, builder, false, false, callback);
    }

    /**
     * 获取全局配置
     */
    public static void getTopicConfigs(AppActivity activity, HttpCallback<HttpData<List<TopicConfigBean>>> callback) {
        // An empty parameter map. The result is a list of configs delivered through the callback.
        HashMap<String, Object> params = new HashMap<>();

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.userGreetConfigPath).setParams(params);
        HttpDispatcher.requestByKeyValue(activity, builder, activity.instanceTag, callback);
    }

    /**
     * 获取产品h5
     */
    public static void getProductH5BySubType(AppActivity activity, int type, int subType, HttpCallback<HttpData<ProductH5Bean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("subType", subType);

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.coinInfoPath).setParams(params);
        // The flag is true only when type is 1. For example, type 1 passes true and type 2 passes
        // false.
        HttpDispatcher.requestByKeyValueFlag(activity, builder, activity.instanceTag, type == 1, callback);
    }

    /**
     * 获取产品h5
     */
    public static void getProductH5ByType(AppActivity activity, int type, HttpCallback<HttpData<ProductH5Bean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.coinInfoPath).setParams(params);
        // Same endpoint and flag rule as getProductH5BySubType, but without the subType field.
        HttpDispatcher.requestByKeyValueFlag(activity, builder, activity.instanceTag, type == 1, callback);
    }

    /**
     * 提现账户列表
     */
    public static void getMoneyPlatforms(AppActivity activity, HttpCallback<HttpData<List<MoneyPlatformBean>>> callback) {
        HashMap<String, Object> params = new HashMap<>();

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.cashChannelPath).setParams(params);
        HttpDispatcher.requestByKeyValue(activity, builder, activity.instanceTag, callback);
    }

    /**
     * 获取提现记录
     */
    public static void getWithdrawalList(AppFragment fragment, int page, HttpCallback<HttpListData<WithdrawalBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // The page number comes from the caller, while the size is fixed at 20. The keys use the
        // dotted names page.current and page.size.
        params.put("page.current", page);
        params.put("page.size", 20);

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.cashListPath).setParams(params);
        HttpDispatcher.requestByKeyValue(fragment, builder, fragment.instanceTag, callback);
    }

    /**
     * 代理收益
     */
    public static void getIncomeList(AppFragment fragment, int page, HttpCallback<HttpListData<IncomeBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // flow is fixed to 1. Only the page number varies between calls.
        params.put("flow", 1);
        params.put("page.current", page);
        params.put("page.size", 20);

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.integralLogListPath).setParams(params);
        HttpDispatcher.requestByKeyValue(fragment, builder, fragment.instanceTag, callback);
    }

    /**
     * 账单明细
     */
    public static void getBillingDetails(AppActivity activity, int page, HttpCallback<HttpListData<BillingBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page.current", page);
        params.put("page.size", 20);


        // Same paging and result type as getBillingList, but sent to the coin log path instead of
        // the gold log path.
        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.coinLogListPath).setParams(params);
        HttpDispatcher.requestByKeyValue(activity, builder, activity.instanceTag, callback);
    }

    /**
     * 账单记录
     */
    public static void getBillingList(AppActivity activity, int page, HttpCallback<HttpListData<BillingBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page.current", page);
        params.put("page.size", 20);

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.goldLogListPath).setParams(params);
        // Keyed by the activity's instanceTag with no flag, like the other paged list calls in
        // this class.
        HttpDispatcher.requestByKeyValue(activity, builder, activity.instanceTag, callback);
    }

    /**
     * 黑名单
     */
    public static void getBlackList(AppActivity activity, int page, HttpCallback<HttpListData<BlackPersonBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page.current", page);
        // Paged like the billing lists, 20 entries per page, with no other filter fields.
        params.put("page.size", 20);

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.followBlockListPath).setParams(params);
        HttpDispatcher.requestByKeyValue(activity, builder, activity.instanceTag, callback);
    }

    /**
     * 账号列表提现
     */
    public static void getAccountBindList(AppActivity activity, HttpCallback<HttpData<List<AccountBindBean>>> callback) {
        // A name-based call with the activity's instanceTag as key and a true flag. No parameters
        // are built.
        HttpDispatcher.requestByNameValue(activity, HttpsConfig.oauthRelateAccountPath, activity.instanceTag, true, callback);
    }

    /**
     * 获取用户中心
     */
    public static void getUserCenter(LifecycleOwner owner, String types, HttpCallback<HttpData<UserCenterBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // types is sent as given. The path is the key, so the key does not depend on the owner.
        params.put("types", types);

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.userCenterPath).setParams(params);
        HttpDispatcher.requestByKeyValueFlag(owner, builder, HttpsConfig.userCenterPath, true, callback);
    }

    /**
     * VIP组合支付
     */
    public static void getVipGroupInfo(AppActivity activity, HttpCallback<HttpData<VipGroupInfoBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("currency", "USD");

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.groupVipProductPath).setParams(params);
        // Keyed by the activity's instanceTag, whereas getVipUserInfo keys by the path.
        HttpDispatcher.requestByKeyValueFlag(activity, builder, activity.instanceTag, true, callback);
    }

    /**
     * 获取愿望清单
     */
    public static void getMetas(AppActivity activity, String types, HttpCallback<HttpData<MetasAllBean>> callback) {
        // Builds the request inline. It is identical to getMetasByFragment except for the owner
        // type and where the instanceTag comes from.
        HttpDispatcher.requestByKeyValue(activity, RequestBuilder.ofApi(HttpsConfig.commonMetasPath).setParam("types", types), activity.instanceTag, callback);
    }

    /**
     * 获取愿望清单
     */
    public static void getMetasByFragment(AppFragment fragment, String types, HttpCallback<HttpData<MetasAllBean>> callback) {
        // Fragment counterpart of getMetas, keyed by the fragment's instanceTag.
        HttpDispatcher.requestByKeyValue(fragment, RequestBuilder.ofApi(HttpsConfig.commonMetasPath).setParam("types", types), fragment.instanceTag, callback);
    }

    /**
     * 获取用户卡片资料
     */
    public static void getUserCardInfo(AppActivity activity, String userId, HttpCallback<HttpData<UserCradInfoBean>> callback) {
        // An empty userId returns silently, and the callback is never called.
        if (TextUtils.isEmpty(userId)) return;
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("tab", 1);
        // The path is a literal string rather than an HttpsConfig constant, and tab is fixed to 1.
        // The fragment variant below uses the same literal.
        RequestBuilder builder = RequestBuilder.ofApi("/user/user/info").setParams(params);
        HttpDispatcher.requestByKeyValueFlag(activity, builder, activity.instanceTag, true, callback);
    }

    /**
     * 获取用户卡片资料
     */
    public static void getUserCardInfoForFragment(AppFragment fragment, String userId, HttpCallback<HttpData<UserCradInfoBean>> callback) {
        // Delegates with isRefresh true, which gives the same request as getUserCardInfo but keyed
        // by the fragment's instanceTag.
        getUserCardInfoWithRefresh(fragment, userId, true,callback);
    }
    /**
     * 获取用户卡片资料（可控制刷新）
     */
    public static void getUserCardInfoWithRefresh(AppFragment fragment, String userId, boolean isRefresh, HttpCallback<HttpData<UserCradInfoBean>> callback) {
        // An empty userId returns silently here too, so getUserCardInfoForFragment inherits this
        // behaviour.
        if (TextUtils.isEmpty(userId)) return;
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("tab", 1);
        RequestBuilder builder = RequestBuilder.ofApi("/user/user/info").setParams(params);
        // The caller's isRefresh is passed straight through as the dispatcher flag.
        HttpDispatcher.requestByKeyValueFlag(fragment, builder, fragment.instanceTag, isRefresh, callback);
    }

    /**
     * 通过国家获取提现检查机制
     */
    public static void checkCashByCountry(LifecycleOwner owner, String country, HttpCallback<HttpData<CheckCashBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // Sends only country. checkCashByIntegral uses the same path and the same path key but
        // sends only integral.
        params.put("country", country);

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.checkCashPath).setParams(params);
        HttpDispatcher.requestByKeyValueFlag(owner, builder, HttpsConfig.checkCashPath, true, callback);
    }

    /**
     * 通过积分获取提现机制
     */
    public static void checkCashByIntegral(LifecycleOwner owner, int integral, HttpCallback<HttpData<CheckCashBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // integral is autoboxed to an Integer and sent as the only field.
        params.put("integral", integral);

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.checkCashPath).setParams(params);
        HttpDispatcher.requestByKeyValueFlag(owner, builder, HttpsConfig.checkCashPath, true, callback);
    }

    /**
     * 媒体卡权益--卡列表
     */
    public static void getMediaCards(LifecycleOwner owner, int type, HttpCallback<HttpData<List<MediaCardBean>>> callback) {
        Map<String, Object> params = new HashMap<>();
        // type comes from the caller. getAvatarCards uses the same path and key with type fixed at
        // 4, but parses the result as avatar cards.
        params.put("type", type);

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.userEquityBagListPath).setParams(params);
        HttpDispatcher.requestByKeyValue(owner, builder, HttpsConfig.userEquityBagListPath, callback);
    }

    /**
     * 头像卡权益--卡列表
     */
    public static void getAvatarCards(LifecycleOwner owner, HttpCallback<HttpData<List<AvatarCardBean>>> callback) {
        Map<String, Object> params = new HashMap<>();
        // Fixed type 4. Calling getMediaCards with type 4 yields the same request parameters,
        // typed as media cards instead.
        params.put("type", 4);

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.userEquityBagListPath).setParams(params);
        HttpDispatcher.requestByKeyValue(owner, builder, HttpsConfig.userEquityBagListPath, callback);
    }

    /**
     * 图集接口
     */
    public static void getMinePicturesPage(AppFragment fragment, boolean cache, HttpCallback<HttpListData<MinePictureEntity>> callback) {
        Map<String, Object> params = new HashMap<>();
        // Differs from getMinePictures in sending no type field and using a page size of 15. It is
        // still always page 1.
        params.put("step", 1);
        params.put("page.current", 1);
        params.put("page.size", 15);

        RequestBuilder builder = RequestBuilder.ofApi(HttpsConfig.photoListPath).setParams(params);
        // Keyed by the fragment's instanceTag, with the caller's cache flag passed through
        // unchanged.
        HttpDispatcher.requestByKeyValueFlag(fragment, builder, fragment.instanceTag, cache, callback);
    }
}
