/*
 * Implements ViewBinding for a layout whose root is a ShapeLinearLayout, and getRoot returns the
 * stored rootView field unchanged.
 */
package com.fenvanor.mine.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.layout.ShapeLinearLayout;

public final class MineLayoutMainThreeInfoBinding implements ViewBinding {

    @NonNull
    private ShapeLinearLayout rootView;

    @Override
    @NonNull
    public ShapeLinearLayout getRoot() {
        return rootView;
    }

}
