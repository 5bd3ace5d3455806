/*
 * Binds a ConstraintLayout root to five child views found by id: a circular avatar image, a frame
 * image, a linear info group, a shape text button and a name text. bind looks the ids up in a
 * fixed order and stops at the first one that returns null. That id becomes a NullPointerException
 * carrying its resource name; when all five are found, they go to the private constructor together
 * with the root.
 */
package com.fenvanor.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.live.R;
import com.fenvanor.ui.view.CircleImageView;
import com.hjq.shape.view.ShapeTextView;

public final class LivePopwindowCareHostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CircleImageView avatar;

  /**
   * Refers to the same object as root, because bind fills both from the one rootView, so either
   * reaches the outer layout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView avatarFrame;

  @NonNull
  public final LinearLayout userInfo;

  @NonNull
  public final ShapeTextView submitButton;

  @NonNull
  public final TextView nameText;

  private LivePopwindowCareHostBinding(@NonNull ConstraintLayout root,
      @NonNull CircleImageView avatar, @NonNull ConstraintLayout container,
      @NonNull ImageView avatarFrame, @NonNull LinearLayout userInfo,
      @NonNull ShapeTextView submitButton, @NonNull TextView nameText) {
    this.root = root;
    this.avatar = avatar;
    this.container = container;
    this.avatarFrame = avatarFrame;
    this.userInfo = userInfo;
    this.submitButton = submitButton;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LivePopwindowCareHostBinding bind(@NonNull View rootView) {
    // The id is kept outside the block so a missing view can be named in the exception.
    int id;
    missingId: {
      // findViewById also checks rootView itself, and its generic result is cast to the declared
      // type here. A view with this id but another class therefore throws ClassCastException
      // instead of the missing-view exception.
      id = R.id.avator_img_view;
      CircleImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      // This cast runs only after the avatar is found. With a root that is not a ConstraintLayout
      // and no avatar, the caller gets the missing-view exception and not a ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.detail_avatar_frame;
      ImageView avatarFrame = rootView.findViewById(id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      LinearLayout userInfo = rootView.findViewById(id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.mBtnSubmit;
      ShapeTextView submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      return new LivePopwindowCareHostBinding((ConstraintLayout) rootView, avatar, container,
          avatarFrame, userInfo, submitButton, nameText);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    // getResourceName turns it into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
