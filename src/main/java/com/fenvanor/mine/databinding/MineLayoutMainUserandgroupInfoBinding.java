/*
 * Implements ViewBinding for a layout rooted in a LinearLayout; getRoot hands callers the rootView
 * field held here.
 */
package com.fenvanor.mine.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MineLayoutMainUserandgroupInfoBinding implements ViewBinding {

    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
