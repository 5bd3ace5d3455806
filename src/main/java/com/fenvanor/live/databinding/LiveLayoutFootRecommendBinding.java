/*
 * Implements ViewBinding by handing back its stored ConstraintLayout as the root view; it declares
 * no child views and no bind factory.
 */
package com.fenvanor.live.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LiveLayoutFootRecommendBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout root;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
