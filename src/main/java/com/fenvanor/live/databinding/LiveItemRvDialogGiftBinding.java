/*
 * Implements ViewBinding with a ShapeConstraintLayout root returned by getRoot; no child views or
 * bind factory are declared.
 */
package com.fenvanor.live.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;

public final class LiveItemRvDialogGiftBinding implements ViewBinding {
  @NonNull
  private ShapeConstraintLayout rootView;

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }
}
