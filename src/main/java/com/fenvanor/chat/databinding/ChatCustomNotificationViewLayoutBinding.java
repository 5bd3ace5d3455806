/*
 * Exposes a RelativeLayout root through ViewBinding; getRoot returns the rootView field unchanged,
 * typed as RelativeLayout.
 */
package com.fenvanor.chat.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatCustomNotificationViewLayoutBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
