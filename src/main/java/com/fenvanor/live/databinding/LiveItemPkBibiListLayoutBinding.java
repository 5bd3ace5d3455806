/*
 * Gives a ConstraintLayout root to ViewBinding callers via getRoot; no child views are declared,
 * and there is no bind method to create it.
 */
package com.fenvanor.live.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LiveItemPkBibiListLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
