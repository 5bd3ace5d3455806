/*
 * ViewBinding whose only state is a LinearLayout root in rootView, returned unchanged by getRoot.
 */
package com.fenvanor.login.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SigninActivitySelectGenderBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
