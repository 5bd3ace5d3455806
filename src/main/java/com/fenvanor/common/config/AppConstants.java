package com.fenvanor.common.config;

/**
 * App-wide constants and a few values recorded at run time (screen and navigation-bar state).
 */
public class AppConstants {
    /** OSS image processing appended to an image URL for a blurred background. */
    public static final String blurImageParams = "?x-oss-process=image/blur,r_50,s_50";
    /** OSS image processing appended to an image URL for a small thumbnail. */
    public static final String IMAGE_SUFFIX = "?x-oss-process=image/resize,w_300";
    /** NIM app key (set per build). */
    public static final String hashKey = "YOUR_NIM_APP_KEY";
    public static final String googleAndroidClientId = "YOUR_GOOGLE_ANDROID_CLIENT_ID";
    public static final String googleWebClientId = "YOUR_GOOGLE_WEB_CLIENT_ID";
    public static final String thirdPartyAppKey = "YOUR_TIKTOK_CLIENT_KEY";
    /** Flavor name sent with chat-room messages. */
    public static final String testFlavorName = "lite";

    /** Real screen height in px, recorded by the first screen that measures it. */
    public static int screenHeight;
    /** Real screen height as MainActivity records it (window height with the navigation bar). */
    public static int environmentType;
    /** True when MainActivity found a visible navigation bar. */
    public static boolean debugEnabled;
    public static boolean navigationBarVisible;
    /** True until the home screen showed its one-time floating ad in this process. */
    public static boolean releaseBuild = true;
}
