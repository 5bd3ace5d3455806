/*
 * Holds the root ImageView of one item layout and returns it from getRoot, the only member
 * ViewBinding requires here.
 */
package com.fenvanor.chat.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatItemCallScoreStarsLayoutBinding implements ViewBinding {
  @NonNull
  private ImageView rootView;

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }
}
