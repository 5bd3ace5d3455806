/*
 * Implements ViewBinding around a FrameLayout root; getRoot returns that field, and the class
 * exposes no child views.
 */
package com.fenvanor.moments.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MomentsReleaseItemVideoBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
