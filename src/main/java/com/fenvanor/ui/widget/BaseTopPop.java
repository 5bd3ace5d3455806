package com.fenvanor.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.b_2;
import razerdp.util.animation.d_2;

public abstract class BaseTopPop extends BasePopupWindow {

    public Context context;

    public BaseTopPop(Context context) {
        super(context);
        // Unlike the bottom and center variants, no gravity is passed here, so placement stays as
        // BasePopupWindow leaves it.
        this.context = context;
    }

    @Override
    public View O() {
        return createPopupView();
    }

    protected abstract View createPopupView();

    // Animation played when the popup appears
    @Override
    protected Animation X() {
        Animation animation = b_2.a().b(d_2.n).e();
        animation.setDuration(260);
        return animation;
    }

    // Animation played when the popup is dismissed
    @Override
    protected Animation Q() {
        Animation animation = b_2.a().b(d_2.r).c();
        // Only the exit gets an explicit interpolator; entry keeps whatever the builder returns.
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(260);
        return animation;
    }
}
