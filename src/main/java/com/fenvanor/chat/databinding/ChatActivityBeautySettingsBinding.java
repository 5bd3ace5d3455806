/*
 * Holds typed references to the views of the beauty-settings layout, resolved once by bind from an
 * inflated root. bind looks up each required view by id and throws NullPointerException naming the
 * first id it cannot find; otherwise it builds the binding with final fields. getRoot returns the
 * root ConstraintLayout, which also serves as chatBeautySettingsContainer.
 */
package com.fenvanor.chat.databinding;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;
import com.hjq.shape.view.ShapeButton;

public final class ChatActivityBeautySettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chatBeautySettingsBackIv;

  @NonNull
  public final ShapeButton chatBeautySettingsBtn;

  @NonNull
  public final ConstraintLayout chatBeautySettingsContainer;

  @NonNull
  public final FrameLayout chatBeautySettingsContainerFl;

  @NonNull
  public final TextureView chatBeautySettingsPreview;

  /**
   * The constructor is private, so instances come only from bind after every view has been found.
   */
  private ChatActivityBeautySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chatBeautySettingsBackIv, @NonNull ShapeButton chatBeautySettingsBtn,
      @NonNull ConstraintLayout chatBeautySettingsContainer,
      @NonNull FrameLayout chatBeautySettingsContainerFl,
      @NonNull TextureView chatBeautySettingsPreview) {
    this.rootView = rootView;
    this.chatBeautySettingsBackIv = chatBeautySettingsBackIv;
    this.chatBeautySettingsBtn = chatBeautySettingsBtn;
    this.chatBeautySettingsContainer = chatBeautySettingsContainer;
    this.chatBeautySettingsContainerFl = chatBeautySettingsContainerFl;
    this.chatBeautySettingsPreview = chatBeautySettingsPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivityBeautySettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id; a missing view breaks out to report that id.
    int id;
    missingId: {
      id = R.id.chat_beauty_settings_back_iv;
      ImageView chatBeautySettingsBackIv = rootView.findViewById(id);
      if (chatBeautySettingsBackIv == null) {
        break missingId;
      }

      id = R.id.chat_beauty_settings_btn;
      ShapeButton chatBeautySettingsBtn = rootView.findViewById(id);
      if (chatBeautySettingsBtn == null) {
        break missingId;
      }

      // The container is the root itself cast to ConstraintLayout, so it needs no lookup or null
      // check; a root of another type throws ClassCastException here.
      ConstraintLayout chatBeautySettingsContainer = (ConstraintLayout) rootView;

      id = R.id.chat_beauty_settings_container_fl;
      FrameLayout chatBeautySettingsContainerFl = rootView.findViewById(id);
      if (chatBeautySettingsContainerFl == null) {
        break missingId;
      }

      id = R.id.chat_beauty_settings_preview;
      TextureView chatBeautySettingsPreview = rootView.findViewById(id);
      if (chatBeautySettingsPreview == null) {
        break missingId;
      }

      // This return is the only way out of the labeled block without a break, so reaching the
      // lines after it always means a lookup failed.
      return new ChatActivityBeautySettingsBinding((ConstraintLayout) rootView,
          chatBeautySettingsBackIv, chatBeautySettingsBtn, chatBeautySettingsContainer,
          chatBeautySettingsContainerFl, chatBeautySettingsPreview);
    }
    // id still holds the failed lookup's id; for example, if only the preview is missing, the
    // first three lookups pass and the message names the preview's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
