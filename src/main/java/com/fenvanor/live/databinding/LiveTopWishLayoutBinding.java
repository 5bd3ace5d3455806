/*
 * Keeps a RelativeLayout root and returns it from getRoot, which the ViewBinding interface
 * requires.
 */
package com.fenvanor.live.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LiveTopWishLayoutBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
