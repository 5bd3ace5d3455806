/*
 * Provides typed access to a tips layout with a ShapeConstraintLayout root that nests a
 * ConstraintLayout, two FrameLayouts, two ImageViews, two TextViews and two Space views. bind
 * resolves all nine children by ID in alphabetical order of their resource names and calls the
 * private constructor only if every lookup succeeds. Any gap raises a NullPointerException naming
 * the first missing ID, so a binding built by bind carries all nine views.
 */
package com.fenvanor.chat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;
import com.hjq.shape.layout.ShapeConstraintLayout;

public final class ChatMsgGiftVideoTipsLayoutBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ImageView badgeImage;

  /**
   * An invisible Space widget that only marks a position in the layout; it draws nothing.
   */
  @NonNull
  public final Space bottomAnchor;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView diamondText;

  @NonNull
  public final FrameLayout tipsFrame;

  @NonNull
  public final ImageView tipsImage;

  @NonNull
  public final Space topAnchor;

  private ChatMsgGiftVideoTipsLayoutBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ImageView badgeImage, @NonNull Space bottomAnchor,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout contentFrame,
      @NonNull TextView contentText, @NonNull TextView diamondText, @NonNull FrameLayout tipsFrame,
      @NonNull ImageView tipsImage, @NonNull Space topAnchor) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.bottomAnchor = bottomAnchor;
    this.contentLayout = contentLayout;
    this.contentFrame = contentFrame;
    this.contentText = contentText;
    this.diamondText = diamondText;
    this.tipsFrame = tipsFrame;
    this.tipsImage = tipsImage;
    this.topAnchor = topAnchor;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * findViewById searches the root and all its descendants, so views nested at any depth are found
   * straight from rootView; the root itself is only cast, never looked up.
   */
  @NonNull
  public static ChatMsgGiftVideoTipsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_msg_tips_badge_iv;
      ImageView badgeImage = rootView.findViewById(id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.chat_msg_tips_bottom_anchor;
      Space bottomAnchor = rootView.findViewById(id);
      if (bottomAnchor == null) {
        break missingId;
      }

      id = R.id.chat_msg_tips_cl;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.chat_msg_tips_content_fl;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.chat_msg_tips_content_tv;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.chat_msg_tips_diamond_tv;
      TextView diamondText = rootView.findViewById(id);
      if (diamondText == null) {
        break missingId;
      }

      id = R.id.chat_msg_tips_fl;
      FrameLayout tipsFrame = rootView.findViewById(id);
      if (tipsFrame == null) {
        break missingId;
      }

      id = R.id.chat_msg_tips_iv;
      ImageView tipsImage = rootView.findViewById(id);
      if (tipsImage == null) {
        break missingId;
      }

      id = R.id.chat_msg_tips_top_anchor;
      Space topAnchor = rootView.findViewById(id);
      if (topAnchor == null) {
        break missingId;
      }

      return new ChatMsgGiftVideoTipsLayoutBinding((ShapeConstraintLayout) rootView, badgeImage,
          bottomAnchor, contentLayout, contentFrame, contentText, diamondText, tipsFrame, tipsImage,
          topAnchor);
    }
    // Reached only through a break; getResourceName turns the integer id into its full resource
    // name, so when the first five lookups succeed and chat_msg_tips_diamond_tv is absent, the
    // message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
