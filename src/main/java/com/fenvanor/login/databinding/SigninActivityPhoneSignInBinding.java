/*
 * Keeps a ConstraintLayout in rootView and returns it from getRoot, which is all this ViewBinding
 * offers its callers.
 */
package com.fenvanor.login.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SigninActivityPhoneSignInBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
