/*
 * Turns event parameters into a string map and hands the event name with that map to the report
 * service AppRouter supplies. Every public method ends in trackEventWithParamsDirect; the named
 * helpers only build one-entry maps.
 */
package com.fenvanor.common.config.analytics;

import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.router.services.IAppReportEventService;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends analytics events to the report service (/app_service/event), values as strings.
 */
public final class TrackingHelper {

    private TrackingHelper() {
    }

    public static void trackEvent(String event) {
        trackEventWithParamsDirect(event, null);
    }

    /**
     * Same result as trackEvent.
     */
    public static void trackEventNoParams(String event) {
        trackEventWithParamsDirect(event, null);
    }

    public static void trackEventWithParams(String event, Map<String, ?> params) {
        trackEventWithParamsDirect(event, params);
    }

    public static void trackEventWithParamsDirect(String event, Map<String, ?> params) {
        IAppReportEventService service = AppRouter.getAppReportEventService();
        // With no service or a null event, nothing is sent and no error is raised.
        if (service == null || event == null) {
            return;
        }
        Map<String, String> values = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                // Null values become empty strings and others go through String.valueOf, so 3
                // becomes "3".
                values.put(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
        }
        service.reportEvent(event, values);
    }

    /** A dialog page was shown; the page name goes in the source parameter. */
    public static void trackEnterDialogPage(String pageName) {
        Map<String, String> params = new HashMap<>();
        params.put(AnalyticsEvents.EVENT_SOURCE, pageName);
        // The event name is fixed here; only the page name varies.
        trackEventWithParamsDirect("enter_dialog_page", params);
    }

    public static void trackGooglePayResult(String event, String result) {
        Map<String, String> params = new HashMap<>();
        params.put("result", result);
        trackEventWithParamsDirect(event, params);
    }

    public static void trackCustomerUserId(String event, Object userId) {
        Map<String, String> params = new HashMap<>();
        // String.valueOf turns a null userId into the text "null", not an empty string.
        params.put(AnalyticsEvents.ADJUST_fenvanorUserId, String.valueOf(userId));
        trackEventWithParamsDirect(event, params);
    }
}
