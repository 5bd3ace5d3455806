/*
 * Keeps a LinearLayout as root and returns it from getRoot, the one method ViewBinding declares.
 */
package com.fenvanor.mine.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MineActivitySetPwdVerifiBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
