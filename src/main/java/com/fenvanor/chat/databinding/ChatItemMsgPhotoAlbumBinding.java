/*
 * The root view is itself a RoundedImageView, so the layout is a single image and getRoot returns
 * it typed as such.
 */
package com.fenvanor.chat.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.ui.view.roundediv.RoundedImageView;

public final class ChatItemMsgPhotoAlbumBinding implements ViewBinding {
  @NonNull
  private RoundedImageView rootView;

  @Override
  @NonNull
  public RoundedImageView getRoot() {
    return rootView;
  }
}
