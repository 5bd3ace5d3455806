/*
 * Wraps an inflated chat title bar whose root is a ConstraintLayout and exposes its back, more,
 * like-state, intimacy, nickname and three avatar views as final fields. The static bind method
 * looks up each child by id under the given root. Only when all nine are found does it call the
 * private constructor, which stores them. getRoot returns that root, so a caller binds once and
 * then reuses the fields.
 */
package com.fenvanor.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;
import com.fenvanor.ui.view.CircleImageView;

public final class ChatMsgTitleBarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatarCiv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView intimacyIv;

  @NonNull
  public final TextView intimacyValTv;

  @NonNull
  public final ImageView likeStateIv;

  @NonNull
  public final TextView nicknameTv;

  @NonNull
  public final CircleImageView meAvatarIv;

  @NonNull
  public final ImageView moreIv;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CircleImageView otherAvatarIv;

  private ChatMsgTitleBarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarCiv, @NonNull ImageView backIv,
      @NonNull ImageView intimacyIv, @NonNull TextView intimacyValTv, @NonNull ImageView likeStateIv,
      @NonNull TextView nicknameTv, @NonNull CircleImageView meAvatarIv,
      @NonNull ImageView moreIv, @NonNull ConstraintLayout rootLayout,
      @NonNull CircleImageView otherAvatarIv) {
    this.rootView = rootView;
    this.avatarCiv = avatarCiv;
    this.backIv = backIv;
    this.intimacyIv = intimacyIv;
    this.intimacyValTv = intimacyValTv;
    this.likeStateIv = likeStateIv;
    this.nicknameTv = nicknameTv;
    this.meAvatarIv = meAvatarIv;
    this.moreIv = moreIv;
    this.rootLayout = rootLayout;
    this.otherAvatarIv = otherAvatarIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMsgTitleBarLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A success returns from inside this labeled block, so the throw below is reached only through
    // a break.
    missingId: {
      id = R.id.chat_frag_msg_nickname_tv;
      TextView nicknameTv = (TextView) rootView.findViewById(id);
      if (nicknameTv == null) {
        break missingId;
      }

      id = R.id.chat_msg_avatar_civ;
      CircleImageView avatarCiv = (CircleImageView) rootView.findViewById(id);
      if (avatarCiv == null) {
        break missingId;
      }

      id = R.id.chat_msg_back_iv;
      ImageView backIv = (ImageView) rootView.findViewById(id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.chat_msg_intimacy_iv;
      ImageView intimacyIv = (ImageView) rootView.findViewById(id);
      if (intimacyIv == null) {
        break missingId;
      }

      id = R.id.chat_msg_intimacy_val_tv;
      TextView intimacyValTv = (TextView) rootView.findViewById(id);
      if (intimacyValTv == null) {
        break missingId;
      }

      id = R.id.chat_msg_like_state_iv;
      ImageView likeStateIv = (ImageView) rootView.findViewById(id);
      if (likeStateIv == null) {
        break missingId;
      }

      id = R.id.chat_msg_me_avatar_iv;
      CircleImageView meAvatarIv = (CircleImageView) rootView.findViewById(id);
      if (meAvatarIv == null) {
        break missingId;
      }

      id = R.id.chat_msg_more_iv;
      ImageView moreIv = (ImageView) rootView.findViewById(id);
      if (moreIv == null) {
        break missingId;
      }

      id = R.id.chat_msg_other_avatar_iv;
      CircleImageView otherAvatarIv = (CircleImageView) rootView.findViewById(id);
      if (otherAvatarIv == null) {
        break missingId;
      }

      // Casting the root itself means the root must be a ConstraintLayout, not just contain these
      // ids.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new ChatMsgTitleBarLayoutBinding(rootLayout, avatarCiv, backIv,
          intimacyIv, intimacyValTv, likeStateIv, nicknameTv, meAvatarIv, moreIv, rootLayout,
          otherAvatarIv);
    }
    // The id left by the failed lookup is turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
