/*
 * Sends analytics calls to third-party SDKs: reportEvent goes to AppsFlyer, onEvent to Firebase
 * Analytics, and setAdid sets the Firebase user id, while getAdid and observeAdid read from
 * AppsFlyer. Every method that reports or reads first checks the test-mode flag. When the flag is
 * set, events are dropped and both id getters return null, so callers must handle a null id or a
 * null LiveData. init only logs and the resume and pause hooks are empty, so no call order is
 * required.
 */
package com.peltelix.business.services

import android.content.Context
import androidx.lifecycle.LiveData
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.config.FeatureFlags
import com.fenvanor.common.router.services.IAppReportEventService
import com.fenvanor.overseas.AppsFlyerManager
import com.fenvanor.overseas.FirebaseAnalyticsManager

@Route(path = "/app_service/event", name = "统计事件")
class AppReportEventService : IAppReportEventService {

    override fun init(context: Context?) {
        LogUtils.verbose("init================>")

    }


    override fun reportEvent(eventName: String, params: Map<String?, String?>?) {
        if (!FeatureFlags.testModeEnabled) {
            AppsFlyerManager.getInstance().logEvent(eventName, params)
        }
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun getAdid(): String? {
        return if(FeatureFlags.testModeEnabled){
            null
        }else AppsFlyerManager.getInstance().appsFlyerUid;
    }

    override fun setAdid(adId: String?) {
        if(!FeatureFlags.testModeEnabled){
            FirebaseAnalyticsManager.getInstance().setUserId(adId)
        }
    }

    override fun onEvent(eventName: String, attributes: Map<String?, String?>?) {
        if(!FeatureFlags.testModeEnabled){
            FirebaseAnalyticsManager.getInstance().logEvent(eventName, attributes)
        }
    }

    override fun observeAdid(context: Context): LiveData<String?>? {
       if(FeatureFlags.testModeEnabled){
           return null
       }else return AppsFlyerManager.getInstance().getAdvertisingId(context)
    }
}
