/*
 * Exposes its ConstraintLayout root through getRoot, returning the rootView field; it keeps no
 * child views.
 */
package com.fenvanor.login.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SigninActivitySetNewPwdBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
