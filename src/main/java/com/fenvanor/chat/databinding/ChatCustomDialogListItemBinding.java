/*
 * Exposes a layout whose root is a TextView; getRoot returns the stored rootView field, typed as
 * TextView.
 */
package com.fenvanor.chat.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatCustomDialogListItemBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
