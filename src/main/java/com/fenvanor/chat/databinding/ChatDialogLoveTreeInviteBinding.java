/*
 * Holds typed references to ten child views of a layout rooted in a ConstraintLayout, including
 * three Space views alongside images and text. The static bind method finds each view by id
 * beneath the given root and checks the results one at a time in a fixed order. If all are found
 * it passes them to the private constructor; on the first missing view it throws with that view's
 * resource name instead. Callers read the public final fields, and getRoot returns the root passed
 * to bind.
 */
package com.fenvanor.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;
import com.fenvanor.ui.view.CircleImageView;

/**
 * Each field is final and set once, and after a successful bind none of them is null.
 */
public final class ChatDialogLoveTreeInviteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cIv;

  @NonNull
  public final TextView cTv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final CircleImageView leftIv;

  @NonNull
  public final CircleImageView rightIv;

  @NonNull
  public final ImageView topBg;

  /**
   * The three Space fields are bound like any other view, so a layout lacking any of them fails
   * bind even though a Space draws nothing.
   */
  @NonNull
  public final Space topLeftSpace;

  @NonNull
  public final Space topMiddleSpace;

  @NonNull
  public final Space topRightSpace;

  @NonNull
  public final TextView okTv;

  private ChatDialogLoveTreeInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cIv, @NonNull TextView cTv, @NonNull ImageView closeIv,
      @NonNull CircleImageView leftIv, @NonNull CircleImageView rightIv,
      @NonNull ImageView topBg, @NonNull Space topLeftSpace, @NonNull Space topMiddleSpace,
      @NonNull Space topRightSpace, @NonNull TextView okTv) {
    this.rootView = rootView;
    this.cIv = cIv;
    this.cTv = cTv;
    this.closeIv = closeIv;
    this.leftIv = leftIv;
    this.rightIv = rightIv;
    this.topBg = topBg;
    this.topLeftSpace = topLeftSpace;
    this.topMiddleSpace = topMiddleSpace;
    this.topRightSpace = topRightSpace;
    this.okTv = okTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The order below fixes which id is reported: if leftIv and okTv are both absent, the message
   * names the chat_dialog_lt_invite_left_iv resource because it is checked sooner.
   */
  @NonNull
  public static ChatDialogLoveTreeInviteBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      id = R.id.chat_dialog_lt_invite_c_iv;
      ImageView cIv = rootView.findViewById(id);
      if (cIv == null) {
        break missingId;
      }

      id = R.id.chat_dialog_lt_invite_c_tv;
      TextView cTv = rootView.findViewById(id);
      if (cTv == null) {
        break missingId;
      }

      id = R.id.chat_dialog_lt_invite_close_iv;
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.chat_dialog_lt_invite_left_iv;
      CircleImageView leftIv = rootView.findViewById(id);
      if (leftIv == null) {
        break missingId;
      }

      id = R.id.chat_dialog_lt_invite_right_iv;
      CircleImageView rightIv = rootView.findViewById(id);
      if (rightIv == null) {
        break missingId;
      }

      id = R.id.chat_dialog_lt_invite_top_bg;
      ImageView topBg = rootView.findViewById(id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.chat_dialog_lt_invite_top_l_m;
      Space topLeftSpace = rootView.findViewById(id);
      if (topLeftSpace == null) {
        break missingId;
      }

      id = R.id.chat_dialog_lt_invite_top_m;
      Space topMiddleSpace = rootView.findViewById(id);
      if (topMiddleSpace == null) {
        break missingId;
      }

      id = R.id.chat_dialog_lt_invite_top_r_m;
      Space topRightSpace = rootView.findViewById(id);
      if (topRightSpace == null) {
        break missingId;
      }

      // okTv is looked up by the chat_dialog_lt_upgrade_ok_tv id rather than an invite-prefixed
      // one, so the layout must carry a view with exactly that id.
      id = R.id.chat_dialog_lt_upgrade_ok_tv;
      TextView okTv = rootView.findViewById(id);
      if (okTv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all ten lookups pass, so any other root
      // type throws ClassCastException here.
      return new ChatDialogLoveTreeInviteBinding((ConstraintLayout) rootView, cIv, cTv, closeIv,
          leftIv, rightIv, topBg, topLeftSpace, topMiddleSpace, topRightSpace, okTv);
    }
    // Turns the id left over from the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
