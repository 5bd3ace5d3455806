/*
 * ViewBinding whose root is a ShapeLinearLayout, kept in rootView and returned unchanged by
 * getRoot; no child views are exposed.
 */
package com.fenvanor.login.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.layout.ShapeLinearLayout;

public final class SigninDfPwdGetBackWayBinding implements ViewBinding {
  @NonNull
  private ShapeLinearLayout rootView;

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }
}
