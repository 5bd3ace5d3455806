package com.fenvanor.live.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding by returning its stored LinearLayout as the root view; no child views or
 * bind factory are declared.
 */
public final class LivePopwindowBanBtnBinding implements ViewBinding {
  @NonNull
  private LinearLayout root;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
