/*
 * Sends greeting requests and fetches the recommended greeting list through HttpDispatcher. Each
 * call builds its own request with a new ApplicationLifecycle and returns before the response
 * arrives. A single greeting reports to an optional SayHiCallback and, on success, also posts a
 * SayHiEventBean on the default EventBus. A batch greeting only posts events, one for each id the
 * server sends back. getSayHiList hands its result back through a SingleLiveData that is filled
 * when the request finishes.
 */
package com.fenvanor.common.manager;

import android.text.TextUtils;

import app.http.RequestBuilder;
import app.http.RequestCanceller;
import app.http.core.listener.HttpCallback;

import com.fenvanor.base.livedatabus.SingleLiveData;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.bean.SayHiBean;
import com.fenvanor.common.bean.SayHiEventBean;
import com.fenvanor.common.config.analytics.AnalyticsEvents;
import com.fenvanor.common.config.analytics.TrackingHelper;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.prefs.TextFormatUtils;
import com.fenvanor.http.lifecycle.ApplicationLifecycle;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SayHiManager {
    public SayHiManager() {
    }

    public static void initLog() {
        // Cancels any pending request registered with RequestCanceller under the "SayHiManager"
        // tag.
        RequestCanceller.cancelByTag("SayHiManager");
    }

    /**
     * get say hi data
     */
    public static SingleLiveData<List<SayHiBean>> getSayHiList() {
        // Returned empty and set later from the callback, so observers see a value only after the
        // request finishes.
        SingleLiveData<List<SayHiBean>> result = new SingleLiveData<>();
        HashMap<String, Object> objectHashMap = new HashMap();
        RequestBuilder requestBuilder = RequestBuilder.ofApi(HttpsConfig.recommendGreetPath).setParams(objectHashMap);
        HttpDispatcher.requestByKeyFlag(new ApplicationLifecycle(), requestBuilder, false, new HttpCallback<HttpData<List<SayHiBean>>>() {
            @Override
            public void onSucceed(HttpData<List<SayHiBean>> data) {
                // A null response and a failure both set an empty list; otherwise the list is
                // passed on as getData returns it.
                if (data != null) {
                    List<SayHiBean> sayList = data.getData();
                    result.setValue(sayList);
                } else {
                    result.setValue(new ArrayList<>());
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                result.setValue(new ArrayList<>());
            }
        });
        return result;
    }

    /**
     * say hi without a callback
     * @param userId
     */
    public static void sayHi(String userId, int position, boolean publicTopic) {
        // With a null callback, success is reported only through the EventBus post, and failure is
        // not reported at all.
        sayHiWithCallback(userId, position, publicTopic, null);
    }
    
    /**
     * say hi with callback
     * @param userId receiver userId
     * @param position position in list
     * @param publicTopic only logged
     * @param callback callback for result
     */
    public static void sayHiWithCallback(String userId, int position, boolean publicTopic, SayHiCallback callback) {
        // publicTopic reaches only this log line and does not change the request.
        LogUtils.verbose("sayHiAction=====>" + publicTopic);
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("toUserId", userId);
        RequestBuilder requestBuilder = RequestBuilder.ofApi(HttpsConfig.chatGreetPath).setParams(objectMap);
        // Only the target id is sent, under "toUserId"; position stays local and is echoed back to
        // the callback and the event.
        HttpDispatcher.requestByKeyFlagGroup(new ApplicationLifecycle(), requestBuilder, true, new HttpCallback<HttpData<String>>() {
            @Override
            public void onSucceed(HttpData<String> result) {
                // Log event
                TrackingHelper.trackEvent(AnalyticsEvents.privateChatEvent);
                
                // Notify callback of success
                if (callback != null) {
                    callback.onSayHiSucceeded(userId, position);
                }
                
                // Posted after the callback has run, so the direct caller hears first and other
                // subscribers afterwards; the failure path posts no event.
                SayHiEventBean eventBean = new SayHiEventBean();
                eventBean.setSuccess(true);
                eventBean.setUserId(userId);
                eventBean.setPosition(position);
                EventBus.getDefault().post(eventBean);
            }
            
            @Override
            public void onFail(int errorCode, String msg) {
                // Notify callback of failure
                if (callback != null) {
                    callback.onSayHiFailed(userId, position);
                }
            }
        });
    }

    /**
     * batch say hi to users
     * @param userIds user ids to greet
     */
    public static void sayHiToUsers(String userIds) {
        Map<String, Object> objectMap = new HashMap<>();
        // All ids go out as a single value under "toUserIds", so the caller joins them beforehand;
        // the server's reply, not this argument, decides which users get events.
        objectMap.put("toUserIds", userIds);
        RequestBuilder requestBuilder = RequestBuilder.ofApi(HttpsConfig.greetRecommendPath).setParams(objectMap);
        HttpDispatcher.requestByKeyFlagGroup(new ApplicationLifecycle(), requestBuilder, true, new HttpCallback<HttpData<String>>() {
            @Override
            public void onSucceed(HttpData<String> result) {
                // Log event
                TrackingHelper.trackEvent(AnalyticsEvents.privateChatEvent);
                
                // Notify success for all users
                if (result != null && result.isRequestSucceed() && result.getExtra() instanceof String) {
                    // Events need a response marked as succeeded whose extra is a String; if
                    // splitting gives ["a", "", "b"], events go out for a and b only.
                    List<String> userIdList = TextFormatUtils.splitToList((String) result.getExtra());
                    for (String userId : userIdList) {
                        if (!TextUtils.isEmpty(userId)) {
                            // Unlike the single greeting, these events set no position, so
                            // subscribers get the bean's default value.
                            SayHiEventBean eventBean = new SayHiEventBean();
                            eventBean.setSuccess(true);
                            eventBean.setUserId(userId);
                            EventBus.getDefault().post(eventBean);
                        }
                    }
                }
            }
            
            // A failed batch greeting is dropped: no callback and no event.
            @Override
            public void onFail(int errorCode, String msg) {
            }
        });
    }
}
