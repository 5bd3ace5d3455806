/*
 * Provides the ConstraintLayout root of its layout through getRoot; nothing besides the root is
 * held or looked up.
 */
package com.fenvanor.moments.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MomentsNoticeItemLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
