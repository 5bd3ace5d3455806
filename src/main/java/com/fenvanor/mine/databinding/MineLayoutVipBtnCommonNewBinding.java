/*
 * Implements ViewBinding for a layout whose root is a ShapeFrameLayout, and getRoot returns the
 * stored rootView field unchanged.
 */
package com.fenvanor.mine.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.layout.ShapeFrameLayout;

public final class MineLayoutVipBtnCommonNewBinding implements ViewBinding {

    @NonNull
    private ShapeFrameLayout rootView;

    @Override
    @NonNull
    public ShapeFrameLayout getRoot() {
        return rootView;
    }

}
