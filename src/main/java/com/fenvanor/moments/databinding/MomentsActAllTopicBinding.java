/*
 * Gives ViewBinding callers the LinearLayout root of its layout through getRoot, and exposes no
 * child views.
 */
package com.fenvanor.moments.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MomentsActAllTopicBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
