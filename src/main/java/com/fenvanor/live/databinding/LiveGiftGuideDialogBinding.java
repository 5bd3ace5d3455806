/*
 * Implements ViewBinding for a LinearLayout-rooted layout; getRoot returns the stored root, and no
 * child views or bind method are declared.
 */
package com.fenvanor.live.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LiveGiftGuideDialogBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
