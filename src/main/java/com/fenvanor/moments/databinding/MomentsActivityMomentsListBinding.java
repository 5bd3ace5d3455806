/*
 * Returns its layout's ConstraintLayout root from getRoot, typed precisely so callers need no
 * cast; nothing else is declared.
 */
package com.fenvanor.moments.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MomentsActivityMomentsListBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
