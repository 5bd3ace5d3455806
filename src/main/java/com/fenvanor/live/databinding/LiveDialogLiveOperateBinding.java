/*
 * Holds a LinearLayout root view and nothing else; getRoot returns it to ViewBinding callers.
 */
package com.fenvanor.live.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LiveDialogLiveOperateBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
