/*
 * Implements ViewBinding by handing back its stored ShapeRelativeLayout as the root; it declares
 * no child views and no bind factory.
 */
package com.fenvanor.live.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.layout.ShapeRelativeLayout;

public final class LiveItemRvGiftAddBinding implements ViewBinding {
  @NonNull
  private ShapeRelativeLayout root;

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return root;
  }
}
