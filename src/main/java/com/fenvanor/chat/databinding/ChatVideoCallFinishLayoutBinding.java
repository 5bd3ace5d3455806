/*
 * Binds the layout shown when a video call ends. bind finds the avatar, nickname, background
 * image, duration and title texts, two ShapeTextView actions and a Guideline under a
 * ConstraintLayout root, and the private constructor stores them with the root. getRoot returns
 * that root, so a caller can bind once, attach the root and fill the fields.
 */
package com.fenvanor.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;
import com.fenvanor.ui.view.CircleImageView;
import com.hjq.shape.view.ShapeTextView;

public final class ChatVideoCallFinishLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatarCiv;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final ShapeTextView changeTv;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final TextView nicknameTv;

  @NonNull
  public final ShapeTextView finishTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final Guideline topGuideline;

  private ChatVideoCallFinishLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarCiv, @NonNull ImageView bgIv, @NonNull ShapeTextView changeTv,
      @NonNull TextView durationTv, @NonNull TextView nicknameTv, @NonNull ShapeTextView finishTv,
      @NonNull TextView titleTv, @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.avatarCiv = avatarCiv;
    this.bgIv = bgIv;
    this.changeTv = changeTv;
    this.durationTv = durationTv;
    this.nicknameTv = nicknameTv;
    this.finishTv = finishTv;
    this.titleTv = titleTv;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatVideoCallFinishLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.chat_call_finish_avatar_civ;
      CircleImageView avatarCiv = (CircleImageView) rootView.findViewById(id);
      if (avatarCiv == null) {
        break missingId;
      }

      id = R.id.chat_call_finish_nickname_tv;
      TextView nicknameTv = (TextView) rootView.findViewById(id);
      if (nicknameTv == null) {
        break missingId;
      }

      id = R.id.chat_video_call_bg_iv;
      ImageView bgIv = (ImageView) rootView.findViewById(id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.chat_video_call_finish_change_tv;
      ShapeTextView changeTv = (ShapeTextView) rootView.findViewById(id);
      if (changeTv == null) {
        break missingId;
      }

      id = R.id.chat_video_call_finish_duration_tv;
      TextView durationTv = (TextView) rootView.findViewById(id);
      if (durationTv == null) {
        break missingId;
      }

      id = R.id.chat_video_call_finish_title_tv;
      TextView titleTv = (TextView) rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.chat_video_call_finish_tv;
      ShapeTextView finishTv = (ShapeTextView) rootView.findViewById(id);
      if (finishTv == null) {
        break missingId;
      }

      id = R.id.chat_video_call_top_gl;
      Guideline topGuideline = (Guideline) rootView.findViewById(id);
      if (topGuideline == null) {
        break missingId;
      }

      // The root cast comes last, after every child is found. The fields list the views in a
      // different order from the lookups, so the argument order here must follow the constructor's
      // signature.
      return new ChatVideoCallFinishLayoutBinding((ConstraintLayout) rootView, avatarCiv, bgIv,
          changeTv, durationTv, nicknameTv, finishTv, titleTv, topGuideline);
    }
    // Only a break reaches here; the name comes from the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
