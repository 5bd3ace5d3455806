/*
 * Exposes a ConstraintLayout as a ViewBinding root; getRoot simply returns the private rootView
 * field, and no child views are bound.
 */
package com.fenvanor.chat.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ChatFragmentLikeMeBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
