/*
 * Provides a ViewBinding whose getRoot returns a ConstraintLayout field; unlike the fragment
 * bindings, it declares no children and no bind method.
 */
package com.fenvanor.live.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LiveItemFootPkRecommendLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
