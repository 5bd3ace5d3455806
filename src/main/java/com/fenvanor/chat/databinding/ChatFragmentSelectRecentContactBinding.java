/*
 * Implements ViewBinding for a layout whose only exposed view is a FrameLayout root; the class
 * declares no child fields and no bind method.
 */
package com.fenvanor.chat.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatFragmentSelectRecentContactBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
