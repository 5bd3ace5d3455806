/*
 * Base activity that sets up each subclass in a fixed order and passes handler, keyboard and click
 * work to helper utilities. onCreate runs onPreCreate, the optional immersive flags, the framework
 * create, initData(Bundle), the orientation request, layout inflation and onPostCreate. Then it
 * runs initViews, initData and bindEvents. The first onResume also runs onFirstResume and
 * onResumeDelayed, and onDestroy calls release. attachBaseContext replaces the base context with
 * the one LocaleManager returns.
 */
package com.fenvanor.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fenvanor.ui.base.core.ActivityHelper;
import com.fenvanor.ui.base.core.ActivityHost;
import com.fenvanor.ui.base.core.ClickHost;
import com.fenvanor.ui.base.core.HandlerHost;
import com.fenvanor.ui.base.core.HandlerUtils;
import com.fenvanor.ui.base.core.InputHost;
import com.fenvanor.ui.base.core.KeyboardUtils;
import com.fenvanor.ui.base.core.ViewClicks;
import com.fenvanor.ui.locale.LocaleManager;

public abstract class BaseActivity extends AppCompatActivity implements ActivityHost, ClickHost, HandlerHost, InputHost {


    /**
     * Simple class name followed by hashCode(), which tells apart instances of the same class.
     */
    public final String instanceTag = getClass().getSimpleName() + hashCode();
    /**
     * Cleared on the first onResume so the one-time hooks run once per instance; subclasses can
     * reset it.
     */
    protected boolean firstResume = true;

    @Override
    public boolean postAtTime(Runnable r, long uptimeMillis) {
        // Posts through HandlerUtils with this activity; release() later calls
        // HandlerUtils.removeCallbacks(this).
        return HandlerUtils.postAtTime(this, r, uptimeMillis);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish; getCurrentFocus may be null here.
        hideKeyboard(getCurrentFocus());
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Handler getHandler() {
        return HandlerUtils.getMainHandler(this);
    }

    public void hideKeyboard(View view) {
        KeyboardUtils.hideKeyboard(this, view);
    }
    
    @Override
    public void setIdsClickListener(View.OnClickListener listener, int... ids) {
        ViewClicks.setClickListenerByIds(this, listener, ids);
    }

    @Override
    public void setViewsClickListener(View.OnClickListener listener, View... views) {
        ViewClicks.setClickListenerByViews(this, listener, views);
    }

    @Override
    public void setClickIds(int... ids) {
        ViewClicks.bindClickIds(this, ids);
    }

    @Override
    public void setClickViews(View... views) {
        ViewClicks.bindClickViews(this, views);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.wrapWithLocale(newBase));
    }

    @Override
    public Activity getActivity() {
        return ActivityHelper.getActivity(this);
    }

    @Override
    public void release() {
        HandlerUtils.removeCallbacks(this);
    }
    
    @Override
    public void onClick(View v) {
        ViewClicks.bindView(this, v);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        onPreCreate();
        // Runs before super.onCreate and before any content view is set.
        if (isFullScreen()) {
            hideSystemUi();
        }
        super.onCreate(savedInstanceState);
        // Runs before the layout is inflated, so views cannot be looked up here yet.
        initData(savedInstanceState);
        // Forces portrait unless isOrientationFixable returns false; by default that is on API 26
        // and 27, where orientation stays unspecified.
        setRequestedOrientation(isOrientationFixable() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        inflateContentLayout();
        onPostCreate();
        // The layout is in place now, so the hooks can look up views: views, then data, then events.
        initViews();
        initData();
        bindEvents();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the callbacks posted through HandlerUtils for this activity.
        release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the flag turns false and both hooks run back to back.
        // onResumeDelayed is called at once, with no delay. Later resumes skip both.
        if (firstResume) {
            firstResume = false;
            onFirstResume();
            onResumeDelayed();
        }
    }

    @Override
    public boolean postDelayed(Runnable r, long delay) {
        return HandlerUtils.postDelayed(this, r, delay);
    }

    public void initData(Bundle savedInstanceState) {

    }
    public void initViews() {}

    public void initData() {}

    public void bindEvents() {}

    public void onPreCreate() {}

    public void onFirstResume() {}
    
    public void onResumeDelayed() {}

    public void onPostCreate() {}

    public void showKeyboard(View view) {
        KeyboardUtils.showKeyboard(this, view);
    }

    public ViewGroup getContentView() {
        return (ViewGroup) findViewById(android.R.id.content);
    }

    protected void inflateContentLayout() {
        // A layout id of 0 or less skips setContentView, so a subclass that builds its content
        // itself can return 0.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }

    }

    protected abstract int getLayoutId();
    
    private void hideSystemUi() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Assigns, not adds, immersive and hide-navigation as the window's systemUiVisibility.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(params);
    }

    public void toggleSoftInput(View tv) {
        KeyboardUtils.toggleKeyboard(this, tv);
    }

    protected boolean isFullScreen() {
        return false;
    }

    protected boolean isOrientationFixable() {
        // False only on API 26 (O) and 27 (O_MR1).
        return !(Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1);
    }
}
