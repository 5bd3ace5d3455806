/*
 * Implements ViewBinding over a LinearLayout root that getRoot hands back; the type has no bind
 * method and no view fields.
 */
package com.fenvanor.chat.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatEasyAlertDialogWithListviewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
