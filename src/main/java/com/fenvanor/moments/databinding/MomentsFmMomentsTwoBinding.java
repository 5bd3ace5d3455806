/*
 * Binding rooted in a FrameLayout that implements only getRoot, returning the stored root with its
 * concrete layout type.
 */
package com.fenvanor.moments.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MomentsFmMomentsTwoBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
