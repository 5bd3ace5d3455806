/*
 * Exposes a LinearLayout root through getRoot, typed as LinearLayout so callers can use it without
 * casting.
 */
package com.fenvanor.moments.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MomentsItemTopicAllBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
