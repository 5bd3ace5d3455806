/*
 * Holds the ConstraintLayout root of its item layout and returns it from getRoot with that
 * concrete type.
 */
package com.fenvanor.moments.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MomentsItemMomentsListUserinfoBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
