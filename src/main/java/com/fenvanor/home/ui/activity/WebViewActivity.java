/*
 * Shows one web page or HTML string in a WebView and exposes a JavaScript bridge named
 * Android_Method. Through it the page asks the app to navigate, pay, price products, share, pick
 * and upload a picture, sign or encrypt data, and read the login token. onPostCreate injects the
 * routed url, text and user id and sets up the view; onFirstResume appends query parameters to the
 * url and loads it, or loads the HTML text when there is no url. Bridge calls arrive on a WebView
 * background thread, so most post their work with RequestTags.runOnUiThread, and results return to
 * the page as javascript: urls calling appProductCallBack, appAlbumCallBack or init. The
 * isGoRecharge flag ties a recharge to a later init() call, and isGameLoading pairs a ConfigStore
 * enable on game urls with the disable done in finish or onDestroy.
 */
package com.fenvanor.home.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvanor.base.application.BaseApplication;
import com.fenvanor.base.livedatabus.SingleLiveData;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.base.thread.AppExecutors;
import com.fenvanor.common.CommonApplication;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.JsNotifyAppEvent;
import com.fenvanor.common.bean.JumpAppBean;
import com.fenvanor.common.bean.JumpJsBean;
import com.fenvanor.common.bean.OnlineServiceEvent;
import com.fenvanor.common.bean.PayWayConfigBean;
import com.fenvanor.common.bean.ProductBean;
import com.fenvanor.common.bean.ProductListBean;
import com.fenvanor.common.bean.ProductPayBean;
import com.fenvanor.common.bean.UserInfoRefresh;
import com.fenvanor.common.bean.VideoInfoBean;
import com.fenvanor.common.config.FeatureFlags;
import com.fenvanor.common.config.HomeTabIndex;
import com.fenvanor.common.config.PageRoutes;
import com.fenvanor.common.config.settings.ConfigStore;
import com.fenvanor.common.dialog.MomentsPictureSelectDf;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.crypto.CipherProvider;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.prefs.AppUtils;
import com.fenvanor.common.upload.OssUploader;
import com.fenvanor.common.upload.UploadCallback;
import com.fenvanor.common.upload.VideoInfoDispatcher;
import com.fenvanor.pay.core.billing.PayManager;
import com.fenvanor.ui.R;
import com.fenvanor.ui.base.core.KeyboardUtils;
import com.fenvanor.ui.base.core.ViewClicks;
import com.fenvanor.ui.base.dialog.LoadingCallback;
import com.fenvanor.ui.titlebar.TitleBar;
import com.fenvanor.ui.util.DensityUtils;
import com.fenvanor.ui.util.LanguageCodes;
import com.fenvanor.ui.webview.MyWebView;
import com.fenvanor.ui.webview.WebProgress;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;

import app.http.RequestTags;
import app.json.gson.util.GsonProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter at this path; callers pass webview_url, webview_text and toUserId as
 * extras.
 */
@Route(path = "/home/WebViewActivity")
public class WebViewActivity extends AppActivity {

    protected WebProgress progressBar;
    protected MyWebView webView;
    protected String defaultTitle = "";
    protected String errorText = "";

    private View titleView;
    /**
     * Set by the page's recharge request or by a refresh event without a positive type;
     * refreshAfterRecharge clears it before acting, so init() runs once for each time it is set.
     */
    private boolean isGoRecharge;
    /**
     * True only after onFirstResume enabled ConfigStore for a game url; resetGameFlag checks it,
     * so the disable happens once although both finish and onDestroy call it.
     */
    private boolean isGameLoading;

    /**
     * Set by the generated injector in onPostCreate and rewritten in onFirstResume with the
     * appended parameters; the client's host check and getTokenInfo compare against this rewritten
     * value.
     */
    @Autowired(name = "webview_url")
    String webViewUrl;

    @Autowired(name = "webview_text")
    String webViewText;

    /**
     * Appended to the url as the userId query parameter only when non-empty.
     */
    @Autowired(name = "toUserId")
    String toUserId;


    private String appendQueryParam(String url, String key, String value) {
        String separator = webViewUrl.contains("?") ? "&" : "?";
        return url + separator + key + "=" + value;
    }

    /**
     * Installed only on the url path of onFirstResume; it loads every navigation itself so it can
     * decide per url whether the page keeps the bridge.
     */
    class JsWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.verbose("shouldOverrideUrlLoading----url==" + url);
            // Share-screen and merchant-app urls are swallowed: loading stops, the progress bar
            // hides and nothing new loads.
            if(url.contains("screen=share") || url.contains("/ToMerchantApp?")){
                view.stopLoading();
                progressBar.hide();
                return true;
            }
            // The bridge stays attached only while the target host equals the host of webViewUrl,
            // ignoring case; if the starting url has no host, every navigation detaches it.
            String allowedHost = Uri.parse(webViewUrl).getHost();
            if (allowedHost != null && allowedHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
                view.addJavascriptInterface(new JsBridge(), "Android_Method");
            } else {
                view.removeJavascriptInterface("Android_Method");
            }
            // Loads the url in this same view and returns true, so the WebView never handles the
            // navigation on its own.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.show();
            LogUtils.verbose("onPageStarted----url==" + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.hide();
        }

    }

    public class JsBridge {
        @JavascriptInterface
        public void jumpAndroidPage(String jsonStr) {
            LogUtils.printXml("jsonStr--------===" + jsonStr);
            // Input not wrapped in braces is dropped before any work is posted.
            if (!isJsonObject(jsonStr)) return;
            try {
                RequestTags.runOnUiThread(() -> {
                    JumpAppBean jumpAppBean = fromJson(new Gson(), jsonStr, JumpAppBean.class);
                    if (jumpAppBean == null) return;

                    // Dispatches on pageName; the recharge case sets isGoRecharge so the dialog's
                    // loading callbacks and the next onResume can re-run the page's init().
                    if (TextUtils.equals(jumpAppBean.pageName, PageRoutes.rechargePage)) {
                        isGoRecharge = true;
                        String scenesStr = "";
                        if (jumpAppBean.scenes != null) {
                            // Scenes are handed on as a JSON string, or as an empty string when
                            // absent.
                            scenesStr = new Gson().toJson(jumpAppBean.scenes);
                        }
                        AppRouter.openRechargeDialogFull(true, getSupportFragmentManager(), new LoadingCallback() {

                            @Override
                            public void onLoadingStart() {
                                refreshAfterRecharge();
                            }

                            @Override
                            public void onLoadingEnd() {
                                refreshAfterRecharge();
                            }
                        }, scenesStr, jumpAppBean.source);
                    } else if (TextUtils.equals(jumpAppBean.pageName, PageRoutes.rechargeRecordFormPage)) {
                        AppRouter.openRechargeRecords();
                    } else if (TextUtils.equals(jumpAppBean.pageName, PageRoutes.appMarketPage)) {
                        AppUtils.openPlayStore(WebViewActivity.this);
                    } else if (TextUtils.equals(jumpAppBean.pageName, PageRoutes.appAlbumPage)) {
                        showPictureSelector();
                    } else if (TextUtils.equals(jumpAppBean.pageName, PageRoutes.rechargeGoldPage)) {
                        String scenesStr = "";
                        if (jumpAppBean.scenes != null) {
                            scenesStr = new Gson().toJson(jumpAppBean.scenes);
                        }
                        AppRouter.openGoldRecharge(scenesStr, jumpAppBean.source, 1);
                    } else if (TextUtils.equals(jumpAppBean.pageName, PageRoutes.rechargeRecordFormGoldPage)) {
                        AppRouter.openRechargeRecordsFiltered(1);
                    } else if (TextUtils.equals(jumpAppBean.pageName, PageRoutes.rechargeQuestContactCustomerPage)) {
                        EventBus.getDefault().post(new OnlineServiceEvent());
                    } else if (TextUtils.equals(jumpAppBean.pageName, PageRoutes.contactCustomerPage)) {
                        EventBus.getDefault().post(new OnlineServiceEvent(1));
                    } else if (TextUtils.equals(jumpAppBean.pageName, PageRoutes.userDetailPage)) {
                        //进入用户详情页
                        AppRouter.openUserDetailById(jumpAppBean.pageUserId);
                    } else if (TextUtils.equals(jumpAppBean.pageName, PageRoutes.homeChatListPage)) {
                        AppRouter.openMainTab(0, HomeTabIndex.CHAT.getTabIndex());
                    } else {
                        // Any unlisted page name goes to the generic key router and closes this
                        // page, whereas the named cases above leave it open.
                        AppRouter.routeByKey(jumpAppBean.pageName);
                        finish();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void jsNotifyAppRefresh(String jsonStr) {
            LogUtils.verbose("jsonStr--------===" + jsonStr);
            try {
                RequestTags.runOnUiThread(() -> {
                    // A JSON object posts UserInfoRefresh, which returns here through
                    // initRefreshH5, only when its pageInfo names the recharge refresh page; any
                    // other string is forwarded raw in a JsNotifyAppEvent.
                    if (isJsonObject(jsonStr)) {
                        JumpAppBean jumpAppBean = fromJson(new Gson(), jsonStr, JumpAppBean.class);
                        if (jumpAppBean == null) return;
                        if (TextUtils.equals(jumpAppBean.pageInfo, PageRoutes.refreshRechargePage)) {
                            EventBus.getDefault().post(new UserInfoRefresh());
                        }
                    } else {
                        EventBus.getDefault().post(new JsNotifyAppEvent(jsonStr));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns three comma-joined parts: the input AES-encrypted as Base64, an RSA signature,
         * and the millisecond timestamp. The signed text is the timestamp, then each top-level
         * value in key-sorted order, each followed by a newline, then the raw JSON; for example
         * {"b":2,"a":1} at time 100 signs "100\n1\n2\n{"b":2,"a":1}".
         */
        @JavascriptInterface
        public String getAesDate(String jsonObject) {
            if (TextUtils.isEmpty(jsonObject)) {
                // Empty or null input is echoed into the first two slots, so null gives
                // "null,null,<time>".
                return jsonObject + "," + jsonObject + "," + System.currentTimeMillis();
            }
            long mTime = System.currentTimeMillis();

            Map<String, Object> map = JSON.parseObject(jsonObject);
            List<String> keysList = new ArrayList<String>(map.keySet());
            //排序
            Collections.sort(keysList);

            StringBuilder paramStr = new StringBuilder(mTime + "\n");
            for (int i = 0; i < keysList.size(); i++) {
                // Entries with an empty key are left out of the value list, though the raw JSON
                // appended after still contains them.
                if (!TextUtils.isEmpty(keysList.get(i))) {
                    paramStr.append(map.get(keysList.get(i))).append("\n");
                }
            }
            paramStr.append(jsonObject);
            String rsaSign = CipherProvider.getRsaCipher().sign(paramStr.toString());
            String aesStr = CipherProvider.getAesCipher().encryptToBase64(jsonObject);

            return aesStr + "," + rsaSign + "," + mTime;
        }

        @JavascriptInterface
        public String getRsaDate(String jsonObject) {
            // Empty or null input comes back unsigned; otherwise the signature covers the string
            // exactly as given.
            if (TextUtils.isEmpty(jsonObject)) return jsonObject;
            return CipherProvider.getRsaCipher().sign(jsonObject);
        }

        //初始化token
        @JavascriptInterface
        public String getTokenInfo(int screen, String text) {
            LogUtils.info(screen + "***" + text);
            // The version is always included; the token and user id depend on the starting url
            // passing isAppPage.
            com.alibaba.fastjson.JSONObject paramsMap = new com.alibaba.fastjson.JSONObject();

            paramsMap.put("version", AppUtils.getVersionName(BaseApplication.getInstance()));
            // the token and id go only to the app's own pages (the backend host serves them, HttpsConfig.setPages)
            if (isAppPage(webViewUrl)) {
                paramsMap.put("Authorization", com.fenvanor.common.manager.LoginInfoManager.getToken());
                paramsMap.put("userId", LoginInfoManager.getUserId());
            }
            // The title change is posted to the UI thread, so the JSON is returned before the
            // title bar updates.
            RequestTags.runOnUiThread(() -> updateTitle(screen, text));
            LogUtils.info("返回数据");
            return paramsMap.toString();
        }

        @JavascriptInterface
        public void toUserChat(String text) {
            // The raw string goes straight to the chat router, and this page then closes.
            AppRouter.openP2PChat(text);
            WebViewActivity.this.finish();
        }

        @JavascriptInterface
        public void releaseDynamic(String aiMomentReleaseText) {
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(aiMomentReleaseText);
            // The topic release screen opens only when both topicId and topicTitle are present;
            // the page closes either way.
            if (jsonObject.containsKey("topicId") && jsonObject.containsKey("topicTitle")) {
                AppRouter.openMomentReleaseTopic(jsonObject.getString("topicTitle"), jsonObject.getIntValue("topicId"));
            }
            WebViewActivity.this.finish();
        }

        @JavascriptInterface
        public void inviteShare(String text) {
            LogUtils.info("js-------------inviteShare()" + text);
            JSONObject jsonObject = JSON.parseObject(text);
            // Builds "link text" with one space between and leaves a side empty when its key is
            // missing, so only link "x" gives "x "; the same string is the chooser title.
            StringBuilder body = new StringBuilder();
            if (jsonObject.containsKey("link")) {
                body.append(jsonObject.getString("link"));
            }
            body.append(" ");
            if (jsonObject.containsKey("text")) {
                body.append(jsonObject.getString("text"));
            }
            Intent textIntent = new Intent();
            textIntent.setAction(Intent.ACTION_SEND);
            textIntent.putExtra(Intent.EXTRA_TEXT, body.toString());
            textIntent.setType("text/plain");
            startActivity(Intent.createChooser(textIntent, body.toString()));
        }

        @JavascriptInterface
        public void inviteShareFriends(String roomId) {
            LogUtils.verbose("inviteShareFriends==" + roomId);
            // Only an all-digits room id is shared; any other string is ignored.
            boolean isDigitsOnly = DensityUtils.isDigitsOnly(roomId);
            if (isDigitsOnly) {
                AppRouter.shareRecentGroupOfType1400(roomId);
            }
        }


        @JavascriptInterface
        public void payAppProduct(String jsonStr) {
            LogUtils.printXml("js-------------jsonStr=" + jsonStr);
            try {
                RequestTags.runOnUiThread(() -> {
                    if (!isJsonObject(jsonStr)) return;
                    ProductPayBean productPayBean = fromJson(GsonProvider.getGson(), jsonStr, ProductPayBean.class);
                    if (productPayBean == null) return;
                    if (productPayBean.productInfo == null) return;
                    // The pay-way config is reset to a fresh bean before every purchase.
                    AppRouter.getBusinessService().setPayWayConfig(new PayWayConfigBean());
                    // No sourceInfo passes empty scenes and source; sourceInfo without scenes
                    // passes its source; otherwise the scenes are serialized to JSON as well.
                    if (productPayBean.sourceInfo == null) {
                        AppRouter.getBusinessService().startPay(WebViewActivity.this, "", "", false, productPayBean.productInfo);
                    } else {
                        if (productPayBean.sourceInfo.scenes == null) {
                            AppRouter.getBusinessService().startPay(WebViewActivity.this, "", productPayBean.sourceInfo.source, false, productPayBean.productInfo);
                        } else {
                            String scenesJson = com.blankj.utilcode.util.GsonUtils.toJson(productPayBean.sourceInfo.scenes);
                            AppRouter.getBusinessService().startPay(WebViewActivity.this, scenesJson, productPayBean.sourceInfo.source, false, productPayBean.productInfo);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void queryAppProductListPrice(String jsonStr) {
            LogUtils.printXml("js-------------jsonStr=" + jsonStr);
            try {
                RequestTags.runOnUiThread(() -> {
                    if (!isJsonObject(jsonStr)) return;
                    // The billing connection is opened before loading only when test mode is off.
                    if (!FeatureFlags.testModeEnabled) {
                        PayManager.startConnection();
                    }
                    ProductListBean productListBean = fromJson(GsonProvider.getGson(), jsonStr, ProductListBean.class);
                    if (productListBean == null) return;
                    // Results arrive through this LiveData, observed with the activity as
                    // lifecycle owner, so delivery stops once the activity is destroyed.
                    LiveData<List<ProductBean>> liveData = AppRouter.getBusinessService().loadProducts(new SingleLiveData<>(), productListBean.getRechargeList());
                    liveData.observe(WebViewActivity.this, new Observer<List<ProductBean>>() {
                        @Override
                        public void onChanged(List<ProductBean> list) {
                            // A null or empty product list sends nothing back, so the page then
                            // gets no callback.
                            if (list == null || list.isEmpty()) return;
                            for (ProductBean productBean : list) {
                                // Each price is replaced by the store price, and the loaded list
                                // takes the place of the requested rechargeList before it goes to
                                // the page.
                                productBean.setPrice(productBean.getGooglePrice());
                            }
                            productListBean.setRechargeList(list);
                            callProductCallback(productListBean);
                        }
                    });
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Screen 1 hides the title bar; any other value shows it and sets the title only for a
         * non-empty title, and an empty one leaves the bar as it was.
         */
        private void updateTitle(int screen, String title) {
            if (screen == 1) {
                titleView.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(title)) {
                    titleView.setVisibility(View.VISIBLE);
                    setTitle(title);
                }
            }
        }

        @JavascriptInterface
        public void backApp() {
            LogUtils.printXml("js-------------backApp()");
            WebViewActivity.this.finish();
        }

    }

    /**
     * The JSON is placed inside single quotes in a javascript: url, so appProductCallBack receives
     * it as one string; nothing is sent once onDestroy has nulled the view.
     */
    private void callProductCallback(ProductListBean productListBean) {
        if (webView == null) return;
        String person = com.blankj.utilcode.util.GsonUtils.toJson(productListBean);
        LogUtils.wtf("通知JS==========javascript:appProductCallBack('" + person + "')");
        webView.loadUrl("javascript:appProductCallBack('" + person + "')");
    }

    /**
     * The flag is cleared even when the view is gone, so onLoadingStart, onLoadingEnd and a later
     * onResume run init() only once between them.
     */
    private void refreshAfterRecharge() {
        LogUtils.verbose("-------------mIsGoRecharge=" + isGoRecharge);
        if (isGoRecharge) {
            isGoRecharge = false;
            if (webView != null) {
                webView.loadUrl("javascript:init()");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.verbose("-------------onResume=");
        // Every return to this activity checks the flag, so a recharge still pending when the user
        // comes back triggers init().
        refreshAfterRecharge();
    }

    /**
     * Sends the event as JSON to init(data), unlike refreshAfterRecharge, which calls init()
     * without an argument.
     */
    private void notifyUserInfo(UserInfoRefresh totalBean) {
        if (webView != null) {
            String person = com.blankj.utilcode.util.GsonUtils.toJson(totalBean);
            LogUtils.wtf("通知JS==========javascript:init('" + person + "')");
            webView.loadUrl("javascript:init('" + person + "')");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_activity_webview;
    }

    @Override
    public void onPostCreate() {
        EventBus.getDefault().register(this);
        // Injection must come before onFirstResume reads webViewUrl, webViewText and toUserId; the
        // EventBus registration above is undone in onDestroy.
        ARouter.getInstance().inject(this);
        titleView = findViewById(R.id.webview_title_view);
        webView = findViewById(R.id.webview);
        // Attached before anything loads, so the first page gets the bridge whatever its host;
        // later navigations go through JsWebViewClient's host check.
        webView.addJavascriptInterface(new JsBridge(), "Android_Method");
        progressBar = findViewById(R.id.progress);
        progressBar.setColor("#075CF7");
        progressBar.setProgress(30);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Only screens above 240 dpi change the default font size; lower densities keep the
        // WebView default.
        if (dm.densityDpi > 240) {
            webView.getSettings().setDefaultFontSize(28);
        }
        // Third-party cookies are accepted for this view, and the process-wide java.net
        // CookieHandler is replaced by the app's handler.
        android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        java.net.CookieHandler.setDefault(CommonApplication.getCookieHandler());

    }

    @Override
    public void onFirstResume() {
        if (!TextUtils.isEmpty(webViewUrl)) {
            webView.setWebViewClient(new JsWebViewClient());
            String languageCode = LanguageCodes.getLanguageCode();
            webViewUrl = appendQueryParam(webViewUrl, "lang", languageCode);
            if (!TextUtils.isEmpty(toUserId)) {
                webViewUrl = appendQueryParam(webViewUrl, "userId", toUserId);
            }
            LogUtils.printXml("mLoadUrl--------===" + webViewUrl);
            // Any url containing "game" anywhere enables ConfigStore until resetGameFlag runs.
            if (webViewUrl.contains("game")) {
                isGameLoading = true;
                ConfigStore.setEnabled(true);
            }
            webView.loadWebUrl(webViewUrl);
        } else {
            if (!TextUtils.isEmpty(webViewText)) {
                // HTML text loads with a null base url and the default client, since
                // JsWebViewClient is installed only on the url path.
                webView.loadDataWithBaseURL(null, webViewText, "text/html", "UTF-8", null);
            }
        }
    }

    @Override
    public void onResumeDelayed() {
    }

    @Override
    public void onClick(View v) {
        ViewClicks.bindView(this, v);
    }

    /**
     * 隐藏键盘
     */
    @Override
    public void hideKeyboard(View v) {
        KeyboardUtils.hideKeyboard(this, v);
    }

    /**
     * 显示键盘
     */
    @Override
    public void showKeyboard(View v) {
        KeyboardUtils.showKeyboard(this, v);
    }


    @Override
    public void toggleSoftInput(View v) {
        KeyboardUtils.toggleKeyboard(this, v);
    }

    @Override
    protected void onDestroy() {
        resetGameFlag();
        EventBus.getDefault().unregister(this);
        // The view is detached, stopped and destroyed, then nulled so that callProductCallback,
        // notifyUserInfo and sendAlbumCallback skip it afterwards; removeAllCookie clears all
        // WebView cookies, not just this page's.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
            android.webkit.CookieManager.getInstance().removeAllCookie();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initRefreshH5(UserInfoRefresh totalBean) {
        LogUtils.verbose("EventBus刷新H5----------");
        // Runs on the main thread and acts after a one-second delay: a positive type sends the
        // event data to init(data), while zero or negative sets isGoRecharge so init() is called
        // bare.
        AppExecutors.getInstance().postMainDelayed(new Runnable() {
            @Override
            public void run() {
                if (totalBean.type > 0) {
                    notifyUserInfo(totalBean);
                } else {
                    isGoRecharge = true;
                    refreshAfterRecharge();
                }
            }
        }, 1000);
    }

    /** The page's JSON read as the given type, or null when it doesn't parse. */
    static <T> T fromJson(Gson gson, String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            // A malformed string or any other failure is logged and becomes null, which every
            // caller treats as a reason to stop.
            e.printStackTrace();
            return null;
        }
    }

    /** Whether the url is of the app's own origin: the scheme, host and port of HttpsConfig.apiBaseUrl. */
    static boolean isAppPage(String url) {
        Uri app = Uri.parse(HttpsConfig.apiBaseUrl);
        Uri page = Uri.parse(url == null ? "" : url);
        return app.getHost() != null && app.getHost().equalsIgnoreCase(page.getHost())
                && TextUtils.equals(app.getScheme(), page.getScheme()) && app.getPort() == page.getPort();
    }

    /**
     * Only checks the first and last characters: "{x}" passes though it is not valid JSON, while
     * leading or trailing whitespace fails.
     */
    public boolean isJsonObject(String jsonStr) {
        return !TextUtils.isEmpty(jsonStr) && jsonStr.startsWith("{") && jsonStr.endsWith("}");
    }

    @Override
    public void finish() {
        super.finish();
        // onDestroy calls this again, and the flag keeps the ConfigStore disable from happening
        // twice.
        resetGameFlag();
    }

    private void resetGameFlag() {
        if (isGameLoading) {
            isGameLoading = false;
            ConfigStore.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showPictureSelector() {
        // Only path selections are acted on: the paths are uploaded and a url goes back to the
        // page, while media-list selections do nothing.
        MomentsPictureSelectDf df = new MomentsPictureSelectDf();
        df.setListener(new MomentsPictureSelectDf.PictureSelectListener() {
            @Override
            public void onMediaSelected(List<LocalMedia> selectList) {
            }

            @Override
            public void onPathsSelected(List<String> paths) {
                uploadSelectedPictures(paths);
            }
        });
        df.show(getSupportFragmentManager(), "webViewPictureSelectDf");
    }

    private void uploadSelectedPictures(List<String> paths) {
        // Every image outcome dismisses this loading indicator and sends exactly one
        // appAlbumCallBack, with Error on failure or an empty result.
        showLoading(false);
        OssUploader.getInstance().uploadImages(paths, OssUploader.getInstance().albumType, new UploadCallback() {
            @Override
            public void onError(String message) {
                dismissLoading();
                sendAlbumCallback("");
            }

            @Override
            public void onImagesUploaded(List<String> urlList) {
                dismissLoading();
                if (urlList == null || urlList.isEmpty()) {
                    sendAlbumCallback("");
                } else {
                    // Only the first uploaded url is reported, even when several paths were
                    // picked.
                    sendAlbumCallback(urlList.get(0));
                }
            }

            @Override
            public void onVideoUploaded(VideoInfoBean result) {
                VideoInfoDispatcher.dispatchVideoInfo(this, result);
            }
        });
    }

    private void sendAlbumCallback(String url) {
        if (webView == null) return;
        JumpJsBean jumpJsBean = new JumpJsBean();
        String status;
        // An empty url yields status Error with no url set; otherwise status OK with the url.
        if (TextUtils.isEmpty(url)) {
            status = "Error";
        } else {
            jumpJsBean.url = url;
            status = "OK";
        }
        jumpJsBean.status = status;
        String data = com.blankj.utilcode.util.GsonUtils.toJson(jumpJsBean);
        LogUtils.wtf("通知JS==========javascript:appAlbumCallBack('" + data + "')");
        webView.loadUrl("javascript:appAlbumCallBack('" + data + "')");
    }
}
