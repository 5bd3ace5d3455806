/*
 * Hosts a web page in an embedded WebView, loading either a URL with a lang query parameter
 * appended or inline HTML, both supplied as route fields. Page scripts call into the app through
 * the bridge registered as Android_Method, which returns login data, encrypts strings, routes to
 * other screens and posts events. After a recharge jump, the page's init() function runs once,
 * triggered by resume, dialog or refresh events. File inputs are handled by the chrome client,
 * which picks photo capture, video capture or a generic picker from the first accepted MIME type
 * and asks for camera permission where needed. The WebView's callback is held until
 * onActivityResult or a permission denial answers it. onPostCreate must run before onFirstResume,
 * because the latter uses the WebView and route fields set up there.
 */
package com.fenvanor.home.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.FileProvider;

import app.http.RequestTags;

import com.hjq.permissions.OnPermissionCallback;
import app.perm.request.PermissionCallbacks;
import com.hjq.permissions.XXPermissions;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvanor.base.application.BaseApplication;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.CommonApplication;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.JsNotifyAppEvent;
import com.fenvanor.common.bean.JumpAppBean;
import com.fenvanor.common.bean.UserInfoRefresh;
import com.fenvanor.common.config.PageRoutes;
import com.fenvanor.common.http.crypto.CipherProvider;
import com.fenvanor.common.http.crypto.AesCipher;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.prefs.AppUtils;
import com.fenvanor.common.prefs.FileUriUtils;
import com.fenvanor.home.ui.view.KeyboardLayoutHelper;
import com.fenvanor.ui.R;
import com.fenvanor.ui.base.core.KeyboardUtils;
import com.fenvanor.ui.base.core.ViewClicks;
import com.fenvanor.ui.base.dialog.LoadingCallback;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.locale.LocaleManager;
import com.fenvanor.ui.titlebar.TitleBar;
import com.fenvanor.ui.util.LanguageCodes;
import com.fenvanor.ui.webview.MyWebView;
import com.fenvanor.ui.webview.WebProgress;
import com.google.gson.Gson;

import java.io.File;
import java.net.CookieHandler;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * H5 页面展示
 */
@Route(path = "/home/WebViewSoftActivity")
public class WebViewSoftActivity extends AppActivity {

    /**
     * Filled by the router's inject call in onPostCreate. When non-empty it takes priority over
     * text, onFirstResume appends lang to it, and its host decides which later navigations keep
     * the JS bridge.
     */
    @Autowired(name = "webview_url")
    String url;
    /**
     * Inline HTML, loaded only when url is empty.
     */
    @Autowired(name = "webview_text")
    String text;
    protected MyWebView webView;
    protected WebProgress progressBar;
    /**
     * Set when the page asks to jump to the recharge page. callJsInit clears it, so javascript
     * init() runs at most once per jump, whichever of onResume, the dialog callbacks or a
     * UserInfoRefresh event comes first.
     */
    private boolean needInitJs;
    protected String currentTitle = "";
    protected String defaultTitle = "";
    private View topView;
    private View titleView;
    /**
     * Appended to the public Pictures path, giving Pictures/download/cache_images/ with the
     * platform separator.
     */
    public static String imageCacheSuffix = File.separator + "download" + File.separator + "cache_images" + File.separator;
    /**
     * Target directory for captured photos; stays null until initCacheDir finds a usable path.
     */
    private File cacheDir = null;
    /**
     * Request codes that onActivityResult uses to tell camera results apart from
     * FILECHOOSER_RESULTCODE (10000).
     */
    private final int photoRequestCode = 10001;//拍照
    private final int videoRequestCode = 10002;//视频

    /**
     * Creates the cache directory under the public Pictures folder if it is absent and returns its
     * path. Returns null when storage is not mounted or any step throws. The path is returned
     * whether or not mkdirs succeeds.
     */
    public static String getImageCacheDir() {
        String path = null;
        try {
            // 外部存储不可用时返回 null
            if (!isExternalStorageMounted()) {
                return null;
            }
            File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File sdcardPickDir = new File(externalStoragePublicDirectory.getAbsolutePath() + imageCacheSuffix);
            if (!sdcardPickDir.exists()) {
                sdcardPickDir.mkdirs();
            }
            path = sdcardPickDir.getPath();
        } catch (Exception e) {

        }
        return path;
    }

    /**
     * Only a non-blank path replaces cacheDir, so a value set earlier survives a later failed
     * lookup.
     */
    private void initCacheDir() {
        String filesPath = getImageCacheDir();
        if (filesPath != null && filesPath.trim().length() != 0) {
            cacheDir = new File(filesPath);
        }
    }

    /**
     * 判断外部存储空间是否可用
     *
     * @return 如果外部存储空间可用返回true，否则返回false
     */
    public static boolean isExternalStorageMounted() {
        boolean result = false;
        try {
            String sdCardStatus = Environment.getExternalStorageState();
            // Only MEDIA_MOUNTED counts, so a read-only mount reports unavailable; any exception
            // leaves the result false.
            result = sdCardStatus.equals(Environment.MEDIA_MOUNTED);
        } catch (Exception e) {

        }
        return result;
    }


    /**
     * Launches the system camera to write a JPEG named System.currentTimeMillis() plus .jpg into
     * cacheDir through a FileProvider URI. photoUri is kept so onActivityResult can hand it to the
     * page. Any exception is swallowed and no camera starts.
     */
    protected void takePhoto() {
        try {
            // Determine Uri of camera image to  save.
            imageFileName = System.currentTimeMillis() + ".jpg";
            photoFile = new File(cacheDir, imageFileName);
            final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            photoUri = FileProvider.getUriForFile(this, getPackageName() + FileUriUtils.getProviderSuffix(), photoFile);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(captureIntent, photoRequestCode);

        } catch (Exception e) {
        }
    }

    public void startVideoCapture() {

        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        //DCIM/Camera 目录
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        //creating output file
        File outputFile = new File(dir, "Commons_" + timeStamp + ".mp4");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            videoUri = FileProvider.getUriForFile(
                    this, this.getPackageName() + FileUriUtils.getProviderSuffix(), outputFile);
            takeVideoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            videoUri = Uri.fromFile(outputFile);
        }
        // Adding extras and category to intent
        takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        takeVideoIntent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivityForResult(takeVideoIntent, videoRequestCode);

    }


    /**
     * Installs the custom clients before loading, so progress, confirm handling and bridge gating
     * apply to the first page. lang is joined with & or ? depending on whether url already has a
     * query: page?x=1 becomes page?x=1&lang=<code>, and page becomes page?lang=<code>.
     */
    @Override
    public void onFirstResume() {
        if(!TextUtils.isEmpty(url)){
            webView.setWebChromeClient(new FileChooserChromeClient());
            webView.setWebViewClient(new PageWebViewClient());
            LocaleManager.getLocale();
            String language = LanguageCodes.getLanguageCode();
            if(url.contains("?")){
                url = url +"&lang="+language;
            }else {
                url = url +"?lang="+language;
            }
            LogUtils.printXml("mLoadUrl--------==="+url);
            webView.loadWebUrl(url);
        }else if(!TextUtils.isEmpty(text)){
            webView.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onResumeDelayed() {

    }

    @Override
    public void hideKeyboard(View view) {
        KeyboardUtils.hideKeyboard(this, view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_activity_webview_soft;
    }

    /**
     * Registers with EventBus and injects route fields before any view lookups; onDestroy
     * unregisters. The bridge added here serves the first load, and PageWebViewClient later adds
     * or removes it on each navigation.
     */
    @Override
    public void onPostCreate() {


        EventBus.getDefault().register(this);
        ARouter.getInstance().inject(this);
        titleView = findViewById(R.id.webview_title_view);
        webView = findViewById(R.id.webview);
        topView = findViewById(R.id.mViewTop);
        // The empty listener still makes the top view consume taps, so they do not reach views
        // beneath it.
        topView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {

            }
        });
        webView.addJavascriptInterface(new JsBridge(), "Android_Method");
        progressBar = findViewById(R.id.progress);
        progressBar.setColor("#075CF7");
        // Starts the bar at 30, the same floor that onProgressChanged applies.
        progressBar.setProgress(30);
        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        if (dm.densityDpi > 240) {
            webView.getSettings().setDefaultFontSize(28);
        }

        // Accepts third-party cookies in the WebView and makes the app's cookie handler the
        // JVM-wide default for java.net connections.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        //java CookieManager
        CookieHandler.setDefault(CommonApplication.getCookieHandler());
        KeyboardLayoutHelper.attach(this);
    }

    /**
     * Runs on the main thread for every UserInfoRefresh post, including the one handleNotifyEvent
     * sends; the page's init only fires if needInitJs is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initRefreshH5(UserInfoRefresh userInfoRefresh) {

        callJsInit();
    }


    private String imageFileName;

    private Uri photoUri;

    private File photoFile;

    private Uri videoUri;


    public class JsBridge {


        @JavascriptInterface
        public void jsNotifyAppRefresh(final String json) {
            LogUtils.verbose("jsonStr--------===" + json);
            try {
                // Handling is moved to the UI thread because it may post events; the try only
                // covers scheduling.
                RequestTags.runOnUiThread(()->  handleNotifyEvent(json));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * A JSON object string is parsed into JumpAppBean, and only a pageInfo equal to
         * refreshRechargePage posts UserInfoRefresh. Any other string, including empty or null, is
         * forwarded raw as a JsNotifyAppEvent.
         */
        private void handleNotifyEvent(final String json) {
            if (isJsonObjectString(json)) {
                Gson gson = new Gson();
                JumpAppBean jumpAppBean = WebViewActivity.fromJson(gson, json, JumpAppBean.class);
                if (jumpAppBean == null) return;
                if (TextUtils.equals(jumpAppBean.pageInfo, PageRoutes.refreshRechargePage)) {
                    EventBus.getDefault().post(new UserInfoRefresh());
                }
            } else {
                EventBus.getDefault().post(new JsNotifyAppEvent(json));
            }
        }

        @JavascriptInterface
        public void backApp() {
            LogUtils.printXml("js-------------backApp()");
            // Finishing leads to onDestroy, which tears down the WebView and clears cookies.
            finish();
        }


        /**
         * 返回app所需的数据
         *
         * @param barNeedHide 1:title栏需要隐藏，其他值title需要显示
         * @param barTitle    头部标题
         * @return 返回 h5 所需的数据（版本号、token、用户id）
         */
        @JavascriptInterface
        public String getTokenInfo(final int barNeedHide, final String barTitle) {
            // Returns version, Authorization (the login token) and userId to the script
            // synchronously. The title bar update is queued to the UI thread, so it may apply
            // after this returns.
            LogUtils.info(barNeedHide + "***" + barTitle);
            JSONObject json = new JSONObject();
            String versionName = AppUtils.getVersionName(BaseApplication.getInstance());
            json.put("version", versionName);
            json.put("Authorization", LoginInfoManager.getToken());
            json.put("userId", LoginInfoManager.getUserId());
            RequestTags.runOnUiThread(()-> updateTitleBar(barNeedHide, barTitle));
            // 日志中不输出 token
            LogUtils.info("version=" + versionName + ", userId=" + json.get("userId") + "返回数据");
            return json.toString();
        }

        /**
         * Empty or null input comes back unchanged; otherwise the shared AES cipher encrypts it
         * and returns Base64.
         */
        @JavascriptInterface
        public String getAesDate(String str) {
            if (android.text.TextUtils.isEmpty(str)) {
                return str;
            } else {
                AesCipher cipherProvider = CipherProvider.getAesCipher();
                return cipherProvider.encryptToBase64(str);
            }
        }


        /**
         * A barNeedHide of 1 hides the bar. Any other value shows the bar and sets the title only
         * when barTitle is non-empty, so an empty title leaves the visibility as it was.
         */
        private void updateTitleBar(int barNeedHide, String barTitle) {
            if (barNeedHide == 1) {
                titleView.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(barTitle)) {
                    titleView.setVisibility(View.VISIBLE);
                    setTitle(barTitle);
                }
            }
        }

        @JavascriptInterface
        public void jumpAndroidPage(final String jsonStr) {
            LogUtils.printXml("jsonStr--------===" + jsonStr);
            // Strings that are not objects are dropped here, while jsNotifyAppRefresh forwards
            // them as events.
            if (!isJsonObjectString(jsonStr)) {
                return;
            }
            try {

                RequestTags.runOnUiThread(()->         handleJumpPage(jsonStr));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * For the recharge page, a dialog opens and needInitJs is set, so init() re-runs on
         * whichever dialog loading callback comes first. The record page opens while this screen
         * stays open. Any other pageName is routed by key and this activity finishes.
         */
        private void handleJumpPage(String json) {
            Gson gson = new Gson();
            JumpAppBean jumpAppBean = WebViewActivity.fromJson(gson, json, JumpAppBean.class);
            if (jumpAppBean == null) return;
            if (TextUtils.equals(jumpAppBean.pageName, PageRoutes.rechargePage)) {
                needInitJs = true;
                AppRouter.openRechargeDialogWithCallback(true,getSupportFragmentManager(), new LoadingCallback() {
                    @Override
                    public void onLoadingStart() {
                        callJsInit();
                    }

                    @Override
                    public void onLoadingEnd() {
                        callJsInit();

                    }
                });
            } else if (TextUtils.equals(jumpAppBean.pageName, PageRoutes.rechargeRecordFormPage)) {
                AppRouter.openRechargeRecords();
            } else {
                AppRouter.routeByKey(jumpAppBean.pageName);
                finish();
            }
        }

        /**
         * The share text is link, a space, then text: link L and text T give "L T". A missing key
         * leaves only its part out, and the same string is used as the chooser title.
         */
        @JavascriptInterface
        public void inviteShare(String paramsStr) {
            LogUtils.info("js-------------inviteShare()" + paramsStr);
            JSONObject paramsJson = JSON.parseObject(paramsStr);
            //分享文字
            StringBuilder textSb = new StringBuilder();
            if (paramsJson.containsKey("link")) {
                textSb.append(paramsJson.getString("link"));
            }
            textSb.append(" ");

            if (paramsJson.containsKey("text")) {
                textSb.append(paramsJson.getString("text"));
            }
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, textSb.toString());
            shareIntent.setType("text/plain");
            startActivity(Intent.createChooser(shareIntent, textSb.toString()));

        }

        /**
         * Opens the one-to-one chat for targetId and closes this screen.
         */
        @JavascriptInterface
        public void toUserChat(String targetId) {

            AppRouter.openP2PChat(targetId);
            finish();
        }


        /**
         * Opens the topic post screen only when both topicId and topicTitle are present, with
         * topicId read as an int; the activity finishes either way.
         */
        @JavascriptInterface
        public void releaseDynamic(String paramsStr) {
            JSONObject paramsJson = JSON.parseObject(paramsStr);
            if (paramsJson.containsKey("topicId") && paramsJson.containsKey("topicTitle")) {
                AppRouter.openMomentReleaseTopic(paramsJson.getString("topicTitle"), paramsJson.getIntValue("topicId"));
            }
            finish();

        }

    }
    /**
     * Drives the progress bar and decides, per navigation, whether the JS bridge stays attached.
     */
    class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.hide();
            // Once a finished URL contains mdk., the top view is shown and stays visible for later
            // pages.
            if (!TextUtils.isEmpty(url) && url.contains("mdk.")) {
                topView.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.show();
            LogUtils.verbose("onPageStarted----url==" + url);
        }


        /**
         * Always returns true and loads the URL itself, so the bridge can be re-added or removed
         * first. The bridge stays only when the target host equals url's host, ignoring case: the
         * same host keeps it, while another host, or a page opened from inline text, removes it.
         * URLs containing screen=share or /ToMerchantApp? stop loading, and nothing new is loaded.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.verbose("shouldOverrideUrlLoading----url==" + url);

            if (url.contains("screen=share") || url.contains("/ToMerchantApp?")) {
                view.stopLoading();
                progressBar.hide();
            } else {
                String trustedHost = TextUtils.isEmpty(WebViewSoftActivity.this.url) ? null : Uri.parse(WebViewSoftActivity.this.url).getHost();
                if (trustedHost != null && trustedHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
                    view.addJavascriptInterface(new JsBridge(), "Android_Method");
                } else {
                    view.removeJavascriptInterface("Android_Method");
                }
                view.loadUrl(url);
            }
            return true;
        }
    }


    final class FileChooserChromeClient extends WebChromeClient {
        /**
         * For newProgress up to 30, the bar is set to 30 and then to newProgress; for larger
         * values only newProgress is set.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress <= 30) {
                progressBar.setProgress(30);
            }
            progressBar.setProgress(newProgress);
        }


        /**
         * Cancelling makes the page's confirm() return false without any dialog being shown.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // 拦截 confirm 对话框，不显示系统默认样式
            result.cancel();
            return true;
        }


        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            fileChooserCallback = filePathCallback;
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            if ("image/*".equals(acceptTypes[0])) {
                requestImagePermission();
            } else if ("*/*".equals(acceptTypes[0])) {
                WebViewSoftActivity.this.openFileChooser();
            } else if ("video/*".equals(acceptTypes[0])) {
                requestVideoPermission();
            } else {
                WebViewSoftActivity.this.openFileChooser();
            }
            return true;
        }
    }

    //请求相机权限后拍照
    private void requestImagePermission() {
        // initCacheDir runs first so takePhoto has a target directory. From API 23 camera
        // permission is asked at runtime, and a denial answers the pending callback with null so
        // the page's input is released. Below API 23 the permission is granted at install, so
        // capture starts directly.
        initCacheDir();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            XXPermissions.with(this).permission(Manifest.permission.CAMERA).request(new OnPermissionCallback() {
                @Override
                public void onDenied(List<String> list, boolean all) {
                    PermissionCallbacks.defaultPermissionRationale(this, list, all);
                    if (fileChooserCallback != null) {
                        fileChooserCallback.onReceiveValue(null);
                        fileChooserCallback = null;
                    }
                }

                @Override
                public void onGranted(List<String> list, boolean all) {
                    if (all) {
                        takePhotoIfMounted();
                    }

                }
            });


        } else {
            takePhotoIfMounted();
        }
    }


    /**
     * Entry point for VideoPermissionCallback: all true starts recording, and anything else
     * answers the pending chooser callback with null.
     */
    public void onVideoPermissionResult(List list, boolean all) {
        handleVideoPermission(list, all);
    }

    private void handleVideoPermission(List list, boolean all) {
        if (all)
            startVideoCapture();
        else if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(null);
            fileChooserCallback = null;
        }
    }

    /**
     * Unlike photo capture, no cache directory is prepared, since video writes to DCIM/Camera.
     */
    private void requestVideoPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            XXPermissions.with(this).permission(Manifest.permission.CAMERA).request(new VideoPermissionCallback(this));
        } else {
            startVideoCapture();
        }
    }

    private void takePhotoIfMounted() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            takePhoto();
        }
    }

    /**
     * Offers any openable content through a system chooser; the result comes back under
     * FILECHOOSER_RESULTCODE.
     */
    private void openFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(
                Intent.createChooser(i, "Image Chooser"),
                FILECHOOSER_RESULTCODE);
    }

    /**
     * The flag is cleared before running, so repeated triggers call javascript init() once per
     * recharge jump. If the WebView is already gone, the flag is still used up.
     */
    private void callJsInit() {
        if (needInitJs) {
            needInitJs = false;
            if (webView != null) {
                webView.loadUrl("javascript:init()");
            }
        }
    }

    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending file callback from onShowFileChooser; every path that answers it also sets it back
     * to null.
     */
    private ValueCallback<Uri[]> fileChooserCallback;
    private final static int FILECHOOSER_RESULTCODE = 10000;

    /**
     * Builds the URI array for a picker result. Multiple selections come from ClipData, but a
     * non-null data string then replaces them with one URI, so two clip items plus a data string
     * give a single URI. A cancel or a null intent passes null.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == fileChooserCallback) {
                return;
            }
            Uri[] results = null;
            if (resultCode == RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
            fileChooserCallback.onReceiveValue(results);
            fileChooserCallback = null;
        }
    }

    /**
     * Routes by request code. Picker results go through handleFileChooserResult. Camera results
     * return the URI stored before launch, because the camera writes to EXTRA_OUTPUT and the
     * returned intent's data is not read. A non-OK result passes null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == FILECHOOSER_RESULTCODE) {

            if (null == mUploadMessage && null == fileChooserCallback) {
                return;
            }

            // Single URI for the one-URI callback: null when cancelled or when no intent came
            // back.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();

            if (fileChooserCallback != null) {
                handleFileChooserResult(requestCode, resultCode, data);

            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }

        } else if (requestCode == photoRequestCode) {
            if (null == photoUri)
                return;

            if (fileChooserCallback != null) {
                Uri[] results = resultCode == RESULT_OK ? new Uri[]{photoUri} : null;
                fileChooserCallback.onReceiveValue(results);
                fileChooserCallback = null;
            } else if (mUploadMessage != null) {
                Uri results = resultCode == RESULT_OK ? photoUri : null;
                mUploadMessage.onReceiveValue(results);
                mUploadMessage = null;
            }

        } else if (requestCode == videoRequestCode) {

            if (null == videoUri)
                return;

            if (fileChooserCallback != null) {
                Uri[] results = resultCode == RESULT_OK ? new Uri[]{videoUri} : null;
                fileChooserCallback.onReceiveValue(results);
                fileChooserCallback = null;
            } else if (mUploadMessage != null) {
                Uri results = resultCode == RESULT_OK ? videoUri : null;
                mUploadMessage.onReceiveValue(results);
                mUploadMessage = null;
            }
        }
    }

    @Override
    public void showKeyboard(View view) {
        KeyboardUtils.showKeyboard(this, view);
    }

    @Override
    public void onClick(View view) {
        ViewClicks.bindView(this, view);
    }

    @Override
    public void toggleSoftInput(View view) {
        KeyboardUtils.toggleKeyboard(this, view);
    }

    /**
     * The WebView is nulled after destroy so callJsInit skips it. removeAllCookie clears cookies
     * for every WebView in the app, not only this page.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            //先从父布局移除，再销毁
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
            //销毁cookie
            android.webkit.CookieManager.getInstance().removeAllCookie();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        callJsInit();
    }

    /**
     * Only checks for a leading { and a trailing } without parsing, so {bad} passes and fromJson
     * decides; null or empty returns false.
     */
    public boolean isJsonObjectString(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return false;
        }
        if (jsonStr.startsWith("{") && jsonStr.endsWith("}")) {
            return true;
        }
        return false;
    }
}
