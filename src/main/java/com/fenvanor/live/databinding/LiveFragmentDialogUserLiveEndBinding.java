/*
 * Holds only a ConstraintLayout root, which getRoot returns to fulfil the ViewBinding interface;
 * no child views are bound.
 */
package com.fenvanor.live.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LiveFragmentDialogUserLiveEndBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
