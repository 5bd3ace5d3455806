/*
 * Builds a popup centered on screen. The constructor stores the context, installs the view a
 * subclass returns and sets center gravity. The show and dismiss animations are loaded from this
 * module's anim resources through that stored context.
 */
package com.fenvanor.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenvanor.ui.R;

import razerdp.basepopup.BasePopupWindow;

public abstract class BaseCenterPop extends BasePopupWindow {

    public Context context;

    public BaseCenterPop(Context context) {
        super(context);
        this.context = context;
        // This runs before the subclass constructor body, so createPopupView cannot rely on fields
        // the subclass assigns there.
        setContentView(createPopupView());
        setPopupGravity(Gravity.CENTER);
    }


    protected abstract View createPopupView();

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationUtils.loadAnimation(context, R.anim.pop_center_enter_anim);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationUtils.loadAnimation(context, R.anim.pop_center_exit_anim);
    }
}
