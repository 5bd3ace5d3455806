/*
 * Binds a layout with a LinearLayout root holding an avatar image, a confirm button and a skip
 * text, found by the ids mIvHeader, mSbConfirm and mTvSkip. bind checks them in that order and
 * throws a NullPointerException naming the first one absent. Otherwise it returns a binding whose
 * root and container are the same view.
 */
package com.fenvanor.login.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.login.R;
import com.fenvanor.ui.view.CircleImageView;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeTextView;

public final class SigninActivityUploadAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ShapeButton confirm;

  @NonNull
  public final ShapeTextView skip;

  @NonNull
  public final LinearLayout container;

  private SigninActivityUploadAvatarBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView avatar, @NonNull ShapeButton confirm, @NonNull ShapeTextView skip,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.confirm = confirm;
    this.skip = skip;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SigninActivityUploadAvatarBinding bind(@NonNull View rootView) {
    // Tracks the id being searched, so after a break the message below names the missing view.
    int id;
    missingId: {
      id = R.id.mIvHeader;
      CircleImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.mSbConfirm;
      ShapeButton confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.mTvSkip;
      ShapeTextView skip = rootView.findViewById(id);
      if (skip == null) {
        break missingId;
      }

      // The root doubles as container, so nothing is looked up here; a root that is not a
      // LinearLayout makes this cast throw ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      return new SigninActivityUploadAvatarBinding((LinearLayout) rootView, avatar, confirm, skip,
          container);
    }
    // Converts the failing int id to its resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
