/*
 * Holds a ShapeConstraintLayout root and returns it from getRoot with that concrete type, meeting
 * the ViewBinding contract without binding any child view.
 */
package com.fenvanor.chat.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;

public final class ChatItemBasicInfoBinding implements ViewBinding {
  @NonNull
  private ShapeConstraintLayout rootLayout;

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootLayout;
  }
}
