// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk): events are written to the log (tag AppsFlyer), nothing is sent.
package com.appsflyer;

public interface AppsFlyerConversionListener {
}
