/*
 * Keeps the root ConstraintLayout of an item layout and returns it from getRoot to meet the
 * ViewBinding contract.
 */
package com.fenvanor.chat.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ChatItemMemberListBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
