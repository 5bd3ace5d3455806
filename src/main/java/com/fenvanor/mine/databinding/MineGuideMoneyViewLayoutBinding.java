/*
 * Exposes a ConstraintLayout as the root of a ViewBinding, and getRoot returns the value held in
 * the rootView field.
 */
package com.fenvanor.mine.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MineGuideMoneyViewLayoutBinding implements ViewBinding {
  @NonNull private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
