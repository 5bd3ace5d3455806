/*
 * Exposes a NestedScrollView root through getRoot, and carries no other views and no bind factory.
 */
package com.fenvanor.moments.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class MomentsActReportUserBinding implements ViewBinding {
  @NonNull
  private NestedScrollView rootView;

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
