/*
 * Exposes a FrameLayout as the ViewBinding root; getRoot returns whatever the private rootView
 * field holds.
 */
package com.fenvanor.chat.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatFragmentChatBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
