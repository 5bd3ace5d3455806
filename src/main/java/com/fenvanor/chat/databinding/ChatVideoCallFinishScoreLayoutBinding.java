/*
 * Binds the end-of-call layout that adds scoring. bind looks up eleven children under a
 * ConstraintLayout root: an avatar with a frame image, the nickname, a user-level container and
 * label, the background, a close icon, the duration, a RecyclerView for scores, a submit
 * ShapeTextView and a top guideline. It then stores them through the private constructor. Several
 * ids (avatar, nickname, background, duration, top guideline) are the same ones
 * ChatVideoCallFinishLayoutBinding looks up. This works because each bind searches only under the
 * root it is given.
 */
package com.fenvanor.chat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;
import com.fenvanor.ui.view.CircleImageView;
import com.hjq.shape.view.ShapeTextView;

public final class ChatVideoCallFinishScoreLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatarCiv;

  @NonNull
  public final ImageView avatarFrameIv;

  @NonNull
  public final TextView nicknameTv;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView durationTv;

  /**
   * The RecyclerView is only located here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView scoreRv;

  @NonNull
  public final ShapeTextView submitTv;

  @NonNull
  public final FrameLayout userLevelFl;

  @NonNull
  public final ShapeTextView userLevelTv;

  @NonNull
  public final Guideline topGuideline;

  private ChatVideoCallFinishScoreLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarCiv, @NonNull ImageView avatarFrameIv,
      @NonNull TextView nicknameTv, @NonNull ImageView bgIv, @NonNull ImageView closeIv,
      @NonNull TextView durationTv, @NonNull RecyclerView scoreRv, @NonNull ShapeTextView submitTv,
      @NonNull FrameLayout userLevelFl, @NonNull ShapeTextView userLevelTv,
      @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.avatarCiv = avatarCiv;
    this.avatarFrameIv = avatarFrameIv;
    this.nicknameTv = nicknameTv;
    this.bgIv = bgIv;
    this.closeIv = closeIv;
    this.durationTv = durationTv;
    this.scoreRv = scoreRv;
    this.submitTv = submitTv;
    this.userLevelFl = userLevelFl;
    this.userLevelTv = userLevelTv;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatVideoCallFinishScoreLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A success returns from inside this block, so control passing its closing brace always means
    // a break.
    missingId: {
      id = R.id.chat_call_finish_avatar_civ;
      CircleImageView avatarCiv = (CircleImageView) rootView.findViewById(id);
      if (avatarCiv == null) {
        break missingId;
      }

      id = R.id.chat_call_finish_avatar_frame;
      ImageView avatarFrameIv = (ImageView) rootView.findViewById(id);
      if (avatarFrameIv == null) {
        break missingId;
      }

      id = R.id.chat_call_finish_nickname_tv;
      TextView nicknameTv = (TextView) rootView.findViewById(id);
      if (nicknameTv == null) {
        break missingId;
      }

      id = R.id.chat_call_finish_user_level_fl;
      FrameLayout userLevelFl = (FrameLayout) rootView.findViewById(id);
      if (userLevelFl == null) {
        break missingId;
      }

      id = R.id.chat_call_finish_user_level_tv;
      ShapeTextView userLevelTv = (ShapeTextView) rootView.findViewById(id);
      if (userLevelTv == null) {
        break missingId;
      }

      id = R.id.chat_video_call_bg_iv;
      ImageView bgIv = (ImageView) rootView.findViewById(id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.chat_video_call_close_iv;
      ImageView closeIv = (ImageView) rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.chat_video_call_finish_duration_tv;
      TextView durationTv = (TextView) rootView.findViewById(id);
      if (durationTv == null) {
        break missingId;
      }

      id = R.id.chat_video_call_score_rv;
      RecyclerView scoreRv = (RecyclerView) rootView.findViewById(id);
      if (scoreRv == null) {
        break missingId;
      }

      id = R.id.chat_video_call_submit_tv;
      ShapeTextView submitTv = (ShapeTextView) rootView.findViewById(id);
      if (submitTv == null) {
        break missingId;
      }

      id = R.id.chat_video_call_top_gl;
      Guideline topGuideline = (Guideline) rootView.findViewById(id);
      if (topGuideline == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which differs from the lookup
      // order. Swapping two views of the same type here would still compile but would bind the
      // wrong view.
      return new ChatVideoCallFinishScoreLayoutBinding((ConstraintLayout) rootView, avatarCiv,
          avatarFrameIv, nicknameTv, bgIv, closeIv, durationTv, scoreRv, submitTv, userLevelFl,
          userLevelTv, topGuideline);
    }
    // getResourceName gives the package:type/entry form of the id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
