/*
 * Exposes the FrameLayout root of a view binding through getRoot, as the ViewBinding interface
 * requires.
 */
package com.fenvanor.mine.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MineReleaseItemPictureBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
