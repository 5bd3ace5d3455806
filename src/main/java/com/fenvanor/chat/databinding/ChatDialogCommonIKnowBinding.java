/*
 * Exposes a LinearLayout root through ViewBinding; getRoot returns the stored rootView field,
 * typed as LinearLayout.
 */
package com.fenvanor.chat.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatDialogCommonIKnowBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
