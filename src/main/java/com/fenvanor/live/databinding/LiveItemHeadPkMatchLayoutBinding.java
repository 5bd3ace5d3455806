/*
 * Exposes a ShapeLinearLayout as the root through getRoot, typed to the concrete class; no child
 * views or bind method are declared.
 */
package com.fenvanor.live.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.layout.ShapeLinearLayout;

public final class LiveItemHeadPkMatchLayoutBinding implements ViewBinding {
  @NonNull
  private ShapeLinearLayout rootView;

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }
}
