/*
 * Returns a FrameLayout root from getRoot; no child views and no bind factory are declared
 * alongside it.
 */
package com.fenvanor.moments.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MomentsItemAllTopicBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
