/*
 * Keeps only a RelativeLayout root and returns it from getRoot, as the ViewBinding interface
 * requires.
 */
package com.fenvanor.live.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LiveActivityDialogTestBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
