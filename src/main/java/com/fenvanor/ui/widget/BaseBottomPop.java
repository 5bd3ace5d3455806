package com.fenvanor.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public abstract class BaseBottomPop extends BasePopupWindow {

    public Context context;

    public BaseBottomPop(Context context) {
        super(context);
        this.context = context;
        setContentView(createPopupView());
        // No gravity call on the top variant differs from this; only BOTTOM is passed here.
        setPopupGravity(Gravity.BOTTOM);
    }


    /**
     * Subclasses build the content view here; the constructor sets what this gives as the content view.
     */
    protected abstract View createPopupView();

    // Animation played when the popup appears
    @Override
    protected Animation onCreateShowAnimation() {
        Animation animation = AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
        // Entry and exit both run 260 ms, matching the top variant; change them together to keep
        // the timing even.
        animation.setDuration(260);
        return animation;
    }

    // Animation played when the popup is dismissed
    @Override
    protected Animation onCreateDismissAnimation() {
        Animation animation = AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(260);
        return animation;
    }
}
