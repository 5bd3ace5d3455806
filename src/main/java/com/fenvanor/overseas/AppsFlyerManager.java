/*
 * Wraps the AppsFlyer SDK in a lazily created singleton. init sets up and starts the SDK with a
 * production or test key. logEvent sends named events with their parameters. getAdvertisingId
 * reads the Google advertising id off the main thread. init is what starts the SDK, so it belongs
 * before any logEvent call. The userId field keeps the last non-empty user id seen by init or
 * logEvent.
 */
package com.fenvanor.overseas;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.fenvanor.base.application.BaseApplication;
import com.fenvanor.base.livedatabus.SingleLiveData;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.manager.LoginInfoManager;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AppsFlyerManager {
    private String userId;

    public static AppsFlyerManager getInstance() {
        return AppsFlyerHolder.INSTANCE;
    }


    /**
     * The holder class is loaded only on the first getInstance call, and JVM class initialization
     * guarantees the instance is created once even when several threads call getInstance.
     */
    @SuppressLint("StaticFieldLeak")
    private static class AppsFlyerHolder {
        private static final AppsFlyerManager INSTANCE = new AppsFlyerManager();
    }

    public String getAppsFlyerUid() {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(BaseApplication.getInstance());
    }


    /**
     * 在子线程获取Google广告ID，获取失败时返回空字符串
     */
    public SingleLiveData<String> getAdvertisingId(Context context) {
        SingleLiveData<String> stringSingleLiveData = new SingleLiveData<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdvertisingIdClient.Info adInfo = null;
                String advertisingId = "";
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                }
                if (adInfo != null)
                    advertisingId = adInfo.getId();
                stringSingleLiveData.postValue(advertisingId);
            }
        }).start();

        return stringSingleLiveData;
    }


    /**
     * Turns SDK debug logging off, then calls AppsFlyer init before start, as the SDK expects. The
     * null argument registers no conversion listener. The app id is set to the package name after
     * start.
     */
    public void init(boolean isProduct) {
        setDebugLog(false);
        Log.d("AppsFlyerManager","AppsFlyerManager isProduct="+isProduct);
        String SDK_AFKEY = isProduct?"YOUR_APPSFLYER_DEV_KEY_PRODUCT":"YOUR_APPSFLYER_DEV_KEY_TEST";
        AppsFlyerLib.getInstance().init(SDK_AFKEY, null, BaseApplication.getInstance());
        AppsFlyerLib.getInstance().start(BaseApplication.getInstance());
        if (!TextUtils.isEmpty(LoginInfoManager.getUserId())) {
            userId = LoginInfoManager.getUserId();
        }
        AppsFlyerLib.getInstance().setAppId(BaseApplication.getInstance().getPackageName());
    }

    public void logEvent(String eventName, Map<String, Object> eventParam) {
        if (TextUtils.isEmpty(eventName))
            return;

        String aftUserId = LoginInfoManager.getUserId();

        // A null map is replaced by an empty one. A fenvanorUserId entry overrides the logged-in id,
        // and its value must not be null or toString throws.
        if (eventParam == null)
            eventParam = new HashMap<>();
        else if (eventParam.containsKey("fenvanorUserId")) {
            aftUserId = eventParam.get("fenvanorUserId").toString();

        }


        // userId changes only when the resolved id is non-empty, so an event logged with no
        // signed-in user and no fenvanorUserId entry keeps the previous value.
        if (!TextUtils.isEmpty(aftUserId)) {
            userId = aftUserId;
        }
        LogUtils.info("事件名：" + eventName);
        AppsFlyerLib.getInstance().logEvent(BaseApplication.getInstance(), eventName, eventParam, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                LogUtils.verbose("--onSuccess-");
            }

            @Override
            public void onError(int i, @NonNull String s) {
                LogUtils.verbose("--onError-" + s);
            }
        });
    }

    public void setDebugLog(boolean enabled) {
        AppsFlyerLib.getInstance().setDebugLog(enabled);
    }


}
