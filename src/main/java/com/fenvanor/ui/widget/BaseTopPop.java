/*
 * Base popup that slides in from the top and slides back up when dismissed, each over 260 ms. The
 * constructor stores the context and installs the view a subclass builds, and it sets no popup
 * gravity.
 */
package com.fenvanor.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public abstract class BaseTopPop extends BasePopupWindow {

    public Context context;

    public BaseTopPop(Context context) {
        super(context);
        this.context = context;
        // createPopupView is called before the subclass constructor body runs, so fields the
        // subclass assigns there are still unset.
        setContentView(createPopupView());
    }


    protected abstract View createPopupView();

    // Animation played when the popup appears
    @Override
    protected Animation onCreateShowAnimation() {
        Animation animation = AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_TOP).toShow();
        animation.setDuration(260);
        return animation;
    }

    // Animation played when the popup is dismissed
    @Override
    protected Animation onCreateDismissAnimation() {
        Animation animation = AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_TOP).toDismiss();
        // Only the dismiss animation gets an explicit interpolator; the show animation keeps
        // whatever the helper supplies.
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(260);
        return animation;
    }
}
