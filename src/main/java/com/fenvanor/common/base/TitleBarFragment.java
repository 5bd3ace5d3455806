/*
 * Adds title bar and immersive status bar handling to AppFragment. onViewCreated finds the title
 * bar in the fragment's view and makes this fragment its listener. Unless immersion is disabled,
 * it also initialises the status bar for the fragment and fits the title bar below it. The left
 * button closes the hosting activity unless isBackPressEnabled is overridden to return false.
 */
package com.fenvanor.common.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvanor.ui.base.core.TitleBarHost;
import com.fenvanor.ui.base.core.TitleBarUtils;
import com.fenvanor.ui.titlebar.TitleBar;
import com.gyf.immersionbar.ImmersionBar;

public abstract class TitleBarFragment extends AppFragment implements TitleBarHost {

    private TitleBar titleBar;
    private boolean immersionEnabled = true;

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
        // Until the fragment reports loaded, the bar is searched again on every call, so a view
        // recreated before the first load never returns a stale bar. After that, a found bar is
        // kept.
        if (titleBar == null || !isLoaded()) {
            titleBar = findTitleBarIn((ViewGroup) getView());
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
    public void setTitleBarTitleRes(int titleRes) {
        TitleBarUtils.setTitleBarTitle(this, titleRes);
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        if (isBackPressEnabled()) {
            closeActivity();
        }
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        TitleBarUtils.onRightClick(this, titleBar);
    }

    /**
     * Empty override, so subclasses need not implement initData.
     */
    @Override
    protected void initData() {

    }

    public boolean isBackPressEnabled() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(this);
        }
        if (isImmersionEnabled()) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(isFitsSystemWindows())
                    .init();
            if (getTitleBar() != null) {
                // Has the library position the title bar below the status bar for this fragment.
                ImmersionBar.setTitleBar(this, getTitleBar());
            }
        }
    }

    protected boolean isFitsSystemWindows() {
        return true;
    }

    protected boolean isImmersionEnabled() {
        return immersionEnabled;
    }
}
