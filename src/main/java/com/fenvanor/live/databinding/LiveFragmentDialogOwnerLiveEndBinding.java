/*
 * Keeps a NestedScrollView root and returns it through getRoot, which is all this binding offers.
 */
package com.fenvanor.live.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class LiveFragmentDialogOwnerLiveEndBinding implements ViewBinding {
  @NonNull
  private NestedScrollView rootView;

  @NonNull
  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }
}
