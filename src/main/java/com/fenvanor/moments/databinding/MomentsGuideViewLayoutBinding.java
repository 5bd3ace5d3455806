/*
 * Exposes its layout's ConstraintLayout root through getRoot and nothing else, so callers reach
 * children only through that root.
 */
package com.fenvanor.moments.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MomentsGuideViewLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
