/*
 * Returns a FrameLayout root from getRoot to meet ViewBinding; it has no other fields and no
 * static bind method.
 */
package com.fenvanor.live.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LiveItemHouseListOutLayoutBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
