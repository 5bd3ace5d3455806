/*
 * Binding rooted in a LinearLayout with getRoot as its sole method, which returns the stored root
 * without any lookup.
 */
package com.fenvanor.moments.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MomentsItemReportUserTypeBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
