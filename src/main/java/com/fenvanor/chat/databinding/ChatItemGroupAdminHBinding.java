/*
 * Holds an item layout's root FrameLayout and returns it unchanged from getRoot, the single
 * ViewBinding method.
 */
package com.fenvanor.chat.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatItemGroupAdminHBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
