/*
 * Gives typed access to a voice-recording layout whose root ShapeConstraintLayout contains a logo
 * frame and image, a tips text and an AVLoadingIndicatorView. bind resolves each child by ID in a
 * fixed order and either returns a fully populated binding or throws, so with all fields final a
 * binding built by bind never lacks a view. container and the root are the same view.
 */
package com.fenvanor.chat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.wang.avi.AVLoadingIndicatorView;

public final class ChatLayoutVoiceRecordBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  /**
   * Same object as the root view, kept as a named field for callers.
   */
  @NonNull
  public final ShapeConstraintLayout container;

  @NonNull
  public final FrameLayout logoFrame;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final AVLoadingIndicatorView voiceIndicator;

  private ChatLayoutVoiceRecordBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeConstraintLayout container, @NonNull FrameLayout logoFrame,
      @NonNull ImageView logoImage, @NonNull TextView tipsText,
      @NonNull AVLoadingIndicatorView voiceIndicator) {
    this.rootView = rootView;
    this.container = container;
    this.logoFrame = logoFrame;
    this.logoImage = logoImage;
    this.tipsText = tipsText;
    this.voiceIndicator = voiceIndicator;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The cast to ShapeConstraintLayout runs before any lookup, so a root of another type throws
   * ClassCastException before any ID is checked.
   */
  @NonNull
  public static ChatLayoutVoiceRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ShapeConstraintLayout container = (ShapeConstraintLayout) rootView;

      id = R.id.chat_voice_record_logo_fl;
      FrameLayout logoFrame = rootView.findViewById(id);
      if (logoFrame == null) {
        break missingId;
      }

      id = R.id.chat_voice_record_logo_iv;
      ImageView logoImage = rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.chat_voice_record_tips_tv;
      TextView tipsText = rootView.findViewById(id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.chat_voice_record_voice_indicator;
      AVLoadingIndicatorView voiceIndicator = rootView.findViewById(id);
      if (voiceIndicator == null) {
        break missingId;
      }

      return new ChatLayoutVoiceRecordBinding((ShapeConstraintLayout) rootView, container,
          logoFrame, logoImage, tipsText, voiceIndicator);
    }
    // id still holds the last ID tried, so the message names the first missing view; a layout
    // lacking only the tips text reports that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
