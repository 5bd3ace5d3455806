package com.fenvanor.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.b_2;
import razerdp.util.animation.d_2;

public abstract class BaseBottomPop extends BasePopupWindow {

    public Context context;

    public BaseBottomPop(Context context) {
        super(context);
        this.context = context;
        // No gravity call on the top variant differs from this; only BOTTOM is passed here.
        K0(Gravity.BOTTOM);
    }

    @Override
    public View O() {
        return createPopupView();
    }

    /**
     * Subclasses build the content view here; O() returns whatever this gives.
     */
    protected abstract View createPopupView();

    // Animation played when the popup appears
    @Override
    protected Animation X() {
        Animation animation = b_2.a().b(d_2.p).e();
        // Entry and exit both run 260 ms, matching the top variant; change them together to keep
        // the timing even.
        animation.setDuration(260);
        return animation;
    }

    // Animation played when the popup is dismissed
    @Override
    protected Animation Q() {
        Animation animation = b_2.a().b(d_2.t).c();
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(260);
        return animation;
    }
}
