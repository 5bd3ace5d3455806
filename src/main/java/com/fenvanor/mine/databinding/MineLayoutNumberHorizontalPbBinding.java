/*
 * Implements ViewBinding for a layout whose root view is a ShapeConstraintLayout, and getRoot
 * returns that stored rootView field unchanged.
 */
package com.fenvanor.mine.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;

public final class MineLayoutNumberHorizontalPbBinding implements ViewBinding {

    @NonNull
    private ShapeConstraintLayout rootView;

    @Override
    @NonNull
    public ShapeConstraintLayout getRoot() {
        return rootView;
    }

}
