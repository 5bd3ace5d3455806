/*
 * Holds only a FrameLayout root in rootView and returns it from getRoot, the one method
 * ViewBinding requires.
 */
package com.fenvanor.login.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SigninActivitySplashBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
