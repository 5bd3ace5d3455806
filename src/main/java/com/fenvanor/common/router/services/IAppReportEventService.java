/*
 * ARouter provider contract for reporting named events with string-map parameters, plus an adid
 * that can be read, set or observed as LiveData, and resume and pause hooks.
 */
package com.fenvanor.common.router.services;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

public interface IAppReportEventService extends IProvider {
    void reportEvent(String eventName, Map<String, String> params);
    String getAdid();
    void setAdid(String adid);
    LiveData<String> observeAdid(Context context);
    void onResume();
    void onPause();
    void onEvent(String name, Map<String, String> args);
}
