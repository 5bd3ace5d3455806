/*
 * Implements ViewBinding with only a ConstraintLayout root kept in rootView and returned as is
 * from getRoot; it exposes no child views.
 */
package com.fenvanor.login.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SigninActivityEmailSignInBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
