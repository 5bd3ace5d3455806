/*
 * Exposes a NestedScrollView as the root of a ViewBinding, and getRoot returns the value held in
 * rootView.
 */
package com.fenvanor.mine.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class MineFragmentProfileBinding implements ViewBinding {
  @NonNull private NestedScrollView rootView;

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
