/*
 * Implements ViewBinding by handing back its stored ShapeConstraintLayout as the root; it declares
 * no child views and no bind factory.
 */
package com.fenvanor.live.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;

public final class LiveItemRvGiftListBinding implements ViewBinding {
  @NonNull
  private ShapeConstraintLayout root;

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return root;
  }
}
