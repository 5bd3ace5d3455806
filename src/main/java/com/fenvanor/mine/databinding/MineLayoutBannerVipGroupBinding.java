/*
 * Implements ViewBinding for a layout whose root is a ConstraintLayout, and getRoot returns the
 * stored rootView field unchanged.
 */
package com.fenvanor.mine.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MineLayoutBannerVipGroupBinding implements ViewBinding {

    @NonNull
    private ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
