// Stand-in for the NetEase IM UIKit: RecyclerView helpers.
package com.netease.nim.uikit.common.ui.recyclerview.util;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

public class RecyclerViewUtil {
    public static void changeItemAnimationState(RecyclerView recyclerView, boolean enable) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(enable);
        }
    }
}
