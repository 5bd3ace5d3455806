/*
 * Exposes a FrameLayout as the root of a ViewBinding, and getRoot returns the value held in
 * rootView.
 */
package com.fenvanor.mine.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MineFragmentMineBinding implements ViewBinding {
  @NonNull private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
