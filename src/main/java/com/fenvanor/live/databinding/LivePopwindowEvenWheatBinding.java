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
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;

/**
 * Binds a ConstraintLayout root to eight child views found by id: an avatar, an avatar frame, an
 * info group, a call control built on a ShapeConstraintLayout, a hang-up image button, a call
 * icon, a call count text and a name text. bind checks the ids in the order the fields are listed
 * and gives up at the first missing one. Only when every lookup succeeds does it build the
 * instance through the private constructor, so each public field is non-null once an instance
 * exists.
 */
public final class LivePopwindowEvenWheatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CircleImageView avatar;

  /**
   * Refers to the same object as root, because both come from casting rootView in bind.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView avatarFrame;

  @NonNull
  public final LinearLayout userInfo;

  @NonNull
  public final ShapeConstraintLayout callButton;

  @NonNull
  public final ShapeImageView hangupButton;

  @NonNull
  public final ImageView callIcon;

  @NonNull
  public final ShapeTextView callNumber;

  @NonNull
  public final TextView nameText;

  /**
   * Private and called only from bind. The argument order must match the field order used there,
   * since several parameters share a type, for example the two ImageViews avatarFrame and
   * callIcon.
   */
  private LivePopwindowEvenWheatBinding(@NonNull ConstraintLayout root,
      @NonNull CircleImageView avatar, @NonNull ConstraintLayout container,
      @NonNull ImageView avatarFrame, @NonNull LinearLayout userInfo,
      @NonNull ShapeConstraintLayout callButton, @NonNull ShapeImageView hangupButton,
      @NonNull ImageView callIcon, @NonNull ShapeTextView callNumber, @NonNull TextView nameText) {
    this.root = root;
    this.avatar = avatar;
    this.container = container;
    this.avatarFrame = avatarFrame;
    this.userInfo = userInfo;
    this.callButton = callButton;
    this.hangupButton = hangupButton;
    this.callIcon = callIcon;
    this.callNumber = callNumber;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LivePopwindowEvenWheatBinding bind(@NonNull View rootView) {
    // The id is kept outside the block so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.avator_img_view;
      CircleImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      // Cast after the first lookup. A root of the wrong type surfaces as ClassCastException only
      // if the avatar exists.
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

      // The call control is typed as a ShapeConstraintLayout, so an id that belongs to a plain
      // view of another class fails with ClassCastException at this assignment.
      id = R.id.mBtnCall;
      ShapeConstraintLayout callButton = rootView.findViewById(id);
      if (callButton == null) {
        break missingId;
      }

      // Example: if mBtnHangup is absent, the four earlier lookups succeed, id is set here and the
      // break follows. The exception then names mBtnHangup, and the last three ids are never
      // searched.
      id = R.id.mBtnHangup;
      ShapeImageView hangupButton = rootView.findViewById(id);
      if (hangupButton == null) {
        break missingId;
      }

      id = R.id.mIvCall;
      ImageView callIcon = rootView.findViewById(id);
      if (callIcon == null) {
        break missingId;
      }

      id = R.id.mTvCallNumb;
      ShapeTextView callNumber = rootView.findViewById(id);
      if (callNumber == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      return new LivePopwindowEvenWheatBinding((ConstraintLayout) rootView, avatar, container,
          avatarFrame, userInfo, callButton, hangupButton, callIcon, callNumber, nameText);
    }
    // The label and this local share the name missingId; Java keeps labels in a separate
    // namespace, so they do not clash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
