/*
 * The layout consists of one ShapeTextView as its root, which getRoot returns typed as that view.
 */
package com.fenvanor.chat.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeTextView;

public final class ChatItemMsgTipsBinding implements ViewBinding {
  @NonNull
  private ShapeTextView rootView;

  @Override
  @NonNull
  public ShapeTextView getRoot() {
    return rootView;
  }
}
