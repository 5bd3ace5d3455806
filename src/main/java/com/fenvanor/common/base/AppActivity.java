/*
 * Base activity that layers app-wide behaviour over BaseActivity: a loading dialog, empty-state
 * views, title bar wiring, immersive status bar setup and hooks into the call and match services.
 * onCreate records the screen height, registers floating managers and plugin layouts as lifecycle
 * observers, and reports the activity as active to the call service. onDestroy withdraws that
 * report and cancels tagged requests. Subclasses tune this by overriding the is...Enabled flags,
 * which onCreate reads, so those overrides must not depend on state set later.
 */
package com.fenvanor.common.base;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.http.RequestCanceller;

import com.fenvanor.base.thread.AppExecutors;
import com.fenvanor.common.callback.BooleanCallback;
import com.fenvanor.common.config.AppConstants;
import com.fenvanor.common.dialog.CommonLoadingDialogFragment;
import com.fenvanor.common.manager.PageFloatingManager;
import com.fenvanor.common.manager.ViewFloatingManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.plugin.PluginLayout;
import com.fenvanor.common.router.services.ICallService;
import com.fenvanor.common.router.services.IMatchService;
import com.fenvanor.ui.R;
import com.fenvanor.ui.base.BaseActivity;
import com.fenvanor.ui.base.core.KeyboardUtils;
import com.fenvanor.ui.base.core.TitleBarHost;
import com.fenvanor.ui.base.core.TitleBarUtils;
import com.fenvanor.ui.base.core.ViewClicks;
import com.fenvanor.ui.titlebar.TitleBar;
import com.gyf.immersionbar.ImmersionBar;

public abstract class AppActivity extends BaseActivity implements BooleanCallback, TitleBarHost {

    /**
     * These are created only when isFloatingEnabled() is true in onCreate, and stay null
     * otherwise.
     */
    private PageFloatingManager pageFloatingManager;
    private ViewFloatingManager viewFloatingManager;

    /**
     * Holds the state last reported to the call service. It starts false, so the first
     * setKeepScreenOn(true) in onCreate always reports.
     */
    private boolean keepScreenOn;
    private TitleBar titleBar;

    /**
     * Null whenever no dialog is showing. dismissLoading clears it, so each showLoading builds a
     * new instance whose cancelable flag matches the current call.
     */
    private CommonLoadingDialogFragment loadingDialog;

    private boolean immersionEnabled = true;
    private PluginLayout callPluginLayout;
    private PluginLayout matchPluginLayout;
    protected ImageView emptyImageView;
    protected TextView emptyTextView;
    protected View emptyView;
    protected View notNetworkView;
    /**
     * show loading bar
     */
    protected void showLoading(boolean cancel) {
        dismissLoading();
        // Showing a dialog fragment after state is saved would throw, so the request is dropped
        // rather than deferred.
        if (getSupportFragmentManager().isStateSaved()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new CommonLoadingDialogFragment();
            loadingDialog.setCancelable(cancel);
        }
        loadingDialog.show(getSupportFragmentManager(), "CommonLoadingDialogFragment");
    }

    protected void showLoadingDefault() {
        showLoading(true);
    }

    protected void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    /**
     * Does nothing until initEmptyViews has inflated emptyView. A non-positive icon or empty text
     * leaves that part of the view unchanged, and child views are looked up on first use.
     */
    public void showEmptyState(int iconRes, String text) {
        if (emptyView != null) {
            if (iconRes > 0) {
                if (emptyImageView == null) {
                    emptyImageView = emptyView.findViewById(R.id.iv_nodata_empty);
                }
                emptyImageView.setImageDrawable(getContext().getDrawable(iconRes));
            }
            if (!TextUtils.isEmpty(text)) {
                if (emptyTextView == null) {
                    emptyTextView = emptyView.findViewById(R.id.tv_nodata_empty);
                }
                emptyTextView.setText(text);

            }
        }


    }

    protected void showEmptyView(ViewGroup contentView, int iconRes, String text) {
        this.initEmptyViews(contentView);
        this.showEmptyState(iconRes, text);
    }

    /**
     * Inflates without attaching, so adding emptyView or notNetworkView to the screen is up to the
     * caller. A null container leaves any earlier views in place.
     */
    protected void initEmptyViews(ViewGroup contentView) {
        if (contentView != null) {
            emptyView = getLayoutInflater().inflate(R.layout.base_empty_view, contentView, false);
            notNetworkView = getLayoutInflater().inflate(R.layout.base_notnetwork_view, contentView, false);
        }
    }

    /**
     * Notifies the call service only when the state actually changes.
     */
    private void setKeepScreenOn(boolean keepScreenOn) {
        // Checking for a change keeps a pause-then-destroy sequence of a finishing activity from
        // reporting inactive twice.
        if (this.keepScreenOn != keepScreenOn) {
            this.keepScreenOn = keepScreenOn;
            AppRouter.getCallService().setActivityActive(this, this.keepScreenOn);
        }
    }

    @Override
    public void onResult(boolean showToolbar) {
        if (showToolbar) {
            if (AppRouter.getCallService().isCalling()) {
                Window window = getWindow();
                if (null != window) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                            WindowManager.LayoutParams.FLAG_SECURE);
                }
            }

        } else {
            if (this.getClass().getSimpleName().equals("MsgActivity")) return;
            AppExecutors.getInstance().postMainDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed task can run after the activity is gone, so it touches the
                    // window only while the activity is still alive.
                    if (!isDestroyed() && !isFinishing()) {
                        Window window = getWindow();
                        if (null != window) {
                            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                        }
                    }
                }
            }, 3 * 1000);
        }

    }

    public boolean isBackPressEnabled() {
        return true;
    }

    @Override
    public void onTitleClick(TitleBar titleBar) {
        TitleBarUtils.onTitleClick(this, titleBar);
    }

    @Override
    public TitleBar findTitleBarIn(ViewGroup parent) {
        return TitleBarUtils.findTitleBar(this, parent);
    }

    @Override
    @Nullable
    public TitleBar getTitleBar() {
        // A null result is not cached, so the search repeats on each call until a title bar is
        // found.
        if (titleBar == null) {
            titleBar = findTitleBarIn(getContentView());
        }
        return titleBar;
    }

    @Override
    public void setTitleBarHeight(int height) {
        TitleBarUtils.setTitleBarHeight(this, height);
    }

    @Override
    public void setTitleBarBackground(Drawable drawable) {
        TitleBarUtils.applyTitleBarBackground(this, drawable);
    }

    @Override
    public void setTitleBarTitleRes(@StringRes int res) {
        TitleBarUtils.setTitleBarTitle(this, res);
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        // Subclasses return false from isBackPressEnabled to make the left title button do
        // nothing.
        if (isBackPressEnabled()) {
            onBackPressed();
        }
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        TitleBarUtils.onRightClick(this, titleBar);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
    }

    @Override
    public void setTitle(@StringRes int id) {
        setTitle(getString(id));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Reports the activity as inactive to the call service. This is skipped if onPause already
        // reported it inactive.
        setKeepScreenOn(false);

        // Cancels outstanding HTTP requests registered under this activity's instance tag.
        RequestCanceller.cancelByTag(instanceTag);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // A finishing activity is reported inactive at pause rather than waiting for onDestroy.
        if (isFinishing() || isDestroyed()) {
            setKeepScreenOn(false);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The height is measured once from the real display size, which includes system bar areas.
        // Later activities reuse the stored static value.
        if (AppConstants.screenHeight <= 0) {
            Point point = new Point();
            getWindowManager().getDefaultDisplay().getRealSize(point);
            AppConstants.screenHeight = point.y;
        }
        if (isFloatingEnabled()) {
            pageFloatingManager = new PageFloatingManager(this);
            viewFloatingManager = new ViewFloatingManager(this);
            getLifecycle().addObserver(pageFloatingManager);
            getLifecycle().addObserver(viewFloatingManager);
        }
        if (isCallServiceEnabled()) {
            ICallService callService = AppRouter.getCallService();
            // If the service is missing, the plugin layout stays null. The match block below
            // follows the same pattern.
            if (callService != null) {
                callPluginLayout = callService.createCallLayout(this);
                getLifecycle().addObserver(callPluginLayout);
            }
        }

        if (isMatchServiceEnabled()) {
            IMatchService matchService = AppRouter.getMatchService();
            if (matchService != null) {
                matchPluginLayout = matchService.createMatchLayout(this);
                getLifecycle().addObserver(matchPluginLayout);
            }
        }
        // Every activity reports itself active to the call service. This is separate from the
        // window flag below, which only subclasses enabling isKeepScreenOnEnabled get.
        setKeepScreenOn(true);
        if (isKeepScreenOnEnabled()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }


    protected boolean isKeepScreenOnEnabled() {
        return false;
    }

    protected boolean isFloatingEnabled() {
        return true;
    }

    protected boolean isCallServiceEnabled() {
        return true;
    }

    protected boolean isMatchServiceEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void inflateContentLayout() {
        super.inflateContentLayout();
        // Runs after super inflates the content, because the title bar is searched for inside the
        // content view.
        initTitleBarStyle();
        if (isImmersionEnabled()) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(isFitsSystemWindows())
                    .init();
            // Pushes the title bar down by the status bar height so it is not covered when the
            // layout draws behind the status bar.
            if (getTitleBar() != null) {
                ImmersionBar.setTitleBarMarginTop(this, getTitleBar());
            }
        }
    }

    private void initTitleBarStyle() {
        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(this);
            TextView titleView = getTitleBar().getTitleView();
            if (titleView != null) {
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // Filling and stroking with a 0.5 px stroke thickens the glyphs slightly, giving a
                // semi-bold look on a normal typeface.
                TextPaint paint = titleView.getPaint();
                if (paint != null) {
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);//描边效果
                    paint.setStrokeWidth(0.5f);
                }
            }


        }
    }

    @Override
    public void onClick(View view) {
        ViewClicks.bindView(this, view);
    }

    /**
     * Must be called before the content layout is inflated, since isImmersionEnabled is read only
     * there.
     */
    public void setImmersionEnabled(boolean immersionEnabled) {
        this.immersionEnabled = immersionEnabled;
    }

    protected boolean isImmersionEnabled() {
        return this.immersionEnabled;
    }

    protected boolean isFitsSystemWindows() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reapplies the secure flag when the user returns to the activity during a call.
        if (AppRouter.getCallService().isInCall()) {
            onResult(true);
        }
    }

    @Override
    public void hideKeyboard(View viewFocus) {
        KeyboardUtils.hideKeyboard(this, viewFocus);
    }

    @Override
    public void showKeyboard(View viewFocus) {
        KeyboardUtils.showKeyboard(this, viewFocus);
    }



    @Override
    public void toggleSoftInput(View viewFocus) {
        KeyboardUtils.toggleKeyboard(this, viewFocus);
    }
}
