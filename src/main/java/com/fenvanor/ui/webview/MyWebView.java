/*
 * Configures a WebView subclass once, in its widest constructor, which both shorter constructors
 * reach by chaining, so instances built in code and inflated from XML get the same settings.
 */
package com.fenvanor.ui.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The app's web view: JavaScript, DOM storage and wide viewports on, mixed content allowed, and a
 * loadWebUrl that skips empty addresses.
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        this(context, null);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        // Passing the platform webViewStyle attribute gives code-built views the same default
        // WebView style that inflated ones get.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // With the wide viewport on, overview mode opens a page zoomed out to fit its full width
        // on screen.
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    /**
     * Null or empty strings are ignored and the current page stays; any other string goes to
     * loadUrl unchecked.
     */
    public void loadWebUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }
}
