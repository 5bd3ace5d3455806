/*
 * A Dialog in a dedicated style whose layout holds one image, rotated by an animation that starts
 * as soon as the dialog is constructed.
 */
package com.fenvanor.ui.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.fenvanor.ui.R;

public class LoadingDialog extends Dialog {
    private Context context;
    private ImageView loadingImage;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.common_loading_dialog);
        setContentView(R.layout.ui_layout_loading_dialog);
        this.context = context;
        // Views must be looked up before the animation starts, because startLoadingAnimation uses
        // loadingImage.
        initViews();
        startLoadingAnimation();
        initListeners();
    }
    private void startLoadingAnimation() {
        Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.ui_loading_anim);
        // A linear interpolator keeps the rotation at a constant speed instead of easing in and
        // out.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        loadingImage.startAnimation(rotateAnimation);
    }

    private void initListeners() {

    }

    private void initViews() {
        loadingImage = findViewById(R.id.common_laoding_iv);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
