/*
 * Implements ViewBinding for a layout rooted in a RelativeLayout; getRoot hands callers the
 * rootView field held here.
 */
package com.fenvanor.mine.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MineItemRvBillBinding implements ViewBinding {

    @NonNull
    private RelativeLayout rootView;


    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

}
