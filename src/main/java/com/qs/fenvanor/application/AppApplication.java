/*
 * Wires app-wide setup into the lifecycle hooks of CommonApplication. attachBaseContext sets the
 * feature flags before the base class runs. onPreInit loads environment preferences and
 * configuration. It then conditionally registers crash reporting, sets process-wide picker
 * defaults and chooses the HTTP server type. It also installs an HTTP response cache in the
 * background and hands the same startup stage to BusinessManager. onCreate, onAppReady and
 * onDebugInit each call super, then forward to BusinessManager, and onTrimMemory clears the NIM
 * cache under memory pressure.
 */
package com.qs.fenvanor.application;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.http.HttpResponseCache;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.peltelix.business.BusinessManager;
import com.fenvanor.base.application.BaseApplication;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.base.thread.AppExecutors;
import com.fenvanor.common.CommonApplication;
import com.fenvanor.common.config.FeatureFlags;
import com.fenvanor.common.config.analytics.AnalyticsEvents;
import com.fenvanor.common.dialog.PickerDialog;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.nim.NimSessionManager;
import com.qs.fenvanor.lite.R;
import com.qs.fenvanor.ui.env.ConfigManager;
import com.qs.fenvanor.ui.env.EnvConfigLoader;
import com.qs.fenvanor.ui.env.EnvPreferences;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jaaksi.pickerview.dialog.IGlobalDialogCreator;
import org.jaaksi.pickerview.dialog.IPickerDialog;
import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.util.Util;
import org.jaaksi.pickerview.widget.BasePickerView;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

public class AppApplication extends CommonApplication {
    private void initCrashReport() {
        // isDebugLogEnabled returns EnvConfigLoader.isOnline(), so crash reporting is registered
        // only when that call returns false.
        if (!isDebugLogEnabled()) {
            // Tencent Bugly, initialised by reflection
            try {
                // Resolved by name at run time; any lookup or invocation failure is printed and
                // startup continues without crash reporting.
                Class<?> buglyCls = Class.forName("com.tencent.bugly.crashreport.CrashReport");
                Method method = buglyCls.getDeclaredMethod("initCrashReport", new Class[]{
                        Context.class,
                        String.class,
                        boolean.class});
                // The receiver is null because initCrashReport is static; the three arguments
                // match the Context, String and boolean signature looked up above.
                method.invoke(null, BaseApplication.getInstance(), "YOUR_BUGLY_APP_ID", false);
            } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }


    private void configurePickerView() {
        // These are static fields, so the values apply process-wide rather than to one picker.
        BasePickerView.sDefaultVisibleItemCount = 4;

        //滚轮高度
        BasePickerView.sDefaultItemSize = 40;

        //滚轮循环与否
        BasePickerView.sDefaultIsCirculation = false;

        //条目文字大小
        PickerView.sOutTextSize = 14;
        //条目文字大小
        PickerView.sCenterTextSize = 16;

        PickerView.sCenterColor = getResources().getColor(R.color.mine_color_323);

        //条目文字颜色
        PickerView.sOutColor = getResources().getColor(R.color.mine_color_abb);


        //设置dialog内边距
        int mergin = Util.dip2px(this, 15);
        // 15dp is converted to pixels once and used for all four sides of the dialog padding.
        BasePicker.sDefaultPaddingRect = new Rect(mergin, mergin, mergin, mergin);
        BasePicker.sDefaultPickerBackgroundColor = Color.TRANSPARENT;

        // Each create call returns a new PickerDialog, so pickers never share a dialog instance.
        BasePicker.sDefaultDialogCreator = new IGlobalDialogCreator() {
            @Override
            public IPickerDialog create(Context context) {
                // 自定义dialog
                return new PickerDialog();
            }
        };


        DefaultCenterDecoration.sDefaultLineWidth = 1.0f;
        // With a transparent line, the selected row is marked only by the background drawable set
        // next.
        DefaultCenterDecoration.sDefaultLineColor = Color.TRANSPARENT;
        DefaultCenterDecoration.sDefaultDrawable = ContextCompat.getDrawable(this, R.drawable.mine_bg_f3f4_10dp);


        int padding = Util.dip2px(this, 10);
        padding = Util.dip2px(this, 2);
        // Top and bottom margins of the center decoration are both 2dp in pixels; left and right
        // are 0.
        DefaultCenterDecoration.sDefaultMarginRect = new Rect(0, padding, 0, padding);

    }

    private void applyCommonConfig() {
        // Called from attachBaseContext before super, so these flags are in place before any
        // base-class initialisation; onPreInit later reads debugLogEnabled.
        FeatureFlags.debugLogEnabled = true;
        FeatureFlags.testModeEnabled = false;
    }

    private void configureServerType() {
        ConfigManager.EnvironmentType environmentType = EnvConfigLoader.getEnvironmentType();
        HttpsConfig.ServerType serverType;
        // DEV, TEST and UAT map to their matching server types; any other environment falls back
        // to Release.
        switch (environmentType) {
            case DEV:
                serverType = HttpsConfig.ServerType.Dev;
                break;
            case TEST:
                serverType = HttpsConfig.ServerType.Test;
                break;
            case UAT:
                serverType = HttpsConfig.ServerType.Uat;
                break;
            default:
                serverType = HttpsConfig.ServerType.Release;
                break;
        }
        HttpsConfig.setServerType(serverType);
    }

    @Override
    protected void attachBaseContext(Context base) {
        applyCommonConfig();
        super.attachBaseContext(base);
    }

    @Override
    public void onAppReady() {
        super.onAppReady();
        // BusinessManager is notified after the base class has finished its own onAppReady work.
        BusinessManager.getInstance().onAppReady(this);
    }

    @Override
    protected boolean isDebugLogEnabled() {
        // The same value is passed to BusinessManager.onPreInit and decides whether crash
        // reporting is registered.
        return EnvConfigLoader.isOnline();
    }

    @Override
    protected void onPreInit() {
        super.onPreInit();
        // applyCommonConfig set this flag to true, so analytics initialisation runs unless other
        // code changes the flag.
        if(FeatureFlags.debugLogEnabled) {
            AnalyticsEvents.init();
        }
        EnvPreferences.init(this);
        // Steps that read the environment, namely crash reporting, server type and the debug flag
        // passed to BusinessManager, all run after this load.
        EnvConfigLoader.load(this);
        initCrashReport();
        configurePickerView();
        configureServerType();
        // The cache is installed on the IO executor and onPreInit does not wait, so early requests
        // may run before the cache exists.
        AppExecutors.getInstance().getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // 启用http缓存
                    File httpCacheDir = new File(getExternalCacheDir(), "http");
                    // 128 * 1024 * 1024 = 134,217,728 bytes, which fits in an int before widening
                    // to long.
                    long httpCacheSize = 128 * 1024 * 1024;  // 128 MB
                    HttpResponseCache.install(httpCacheDir, httpCacheSize);
                } catch (IOException e) {
                    // A failure is only logged, and the app continues with no HTTP cache.
                    Log.i("AppApplication", "HTTP response cache installation failed:" + e);
                }
            }
        });
        BusinessManager.getInstance().onPreInit(this, isDebugLogEnabled());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The NIM session manager is initialised before BusinessManager.onCreate runs.
        NimSessionManager.getInstance().init(this);
        BusinessManager.getInstance().onCreate(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LogUtils.verbose("onTrimMemory level=" + level);
        // TRIM_MEMORY_UI_HIDDEN is 20, so only higher levels such as TRIM_MEMORY_BACKGROUND (40)
        // clear the cache; UI_HIDDEN itself and the running levels 5, 10 and 15 do not.
        if (level > ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            LogUtils.verbose("onTrimMemory NimInitManager clearCache========>");
            NimSessionManager.getInstance().clearCache();
        }
    }

    @Override
    protected void onDebugInit() {
        super.onDebugInit();
        // Forwards the debug hook only after the base class has handled it.
        BusinessManager.getInstance().onDebugInit(this);
    }
}
