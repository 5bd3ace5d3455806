/*
 * Holds typed references to thirteen child views of a layout rooted in a ShapeConstraintLayout.
 * The static bind method is the only way to build an instance. It looks each view up by id under
 * the given root in a fixed order, then either passes all of them to the private constructor or
 * throws on the first one not found. Callers then read the public final fields and get the root
 * back through getRoot.
 */
package com.fenvanor.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;
import com.fenvanor.ui.view.CircleImageView;
import com.fenvanor.ui.widget.CenterDrawableTextView;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeImageView;

/**
 * Instances do not change after construction: the constructor assigns each field once, and when
 * bind returns none of them is null.
 */
public final class ChatDialogCreateTeamLayoutBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ShapeImageView avatarEdtIv;

  @NonNull
  public final CircleImageView avatarIv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final CenterDrawableTextView createTv;

  @NonNull
  public final ShapeEditText edt;

  @NonNull
  public final ImageView edtClearIv;

  @NonNull
  public final ImageView lockIv;

  @NonNull
  public final ShapeLinearLayout lockLl;

  @NonNull
  public final TextView lockTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView unlockIv;

  @NonNull
  public final ShapeLinearLayout unlockLl;

  @NonNull
  public final TextView unlockTv;

  /**
   * Private, so bind is the only producer of instances. Arguments are stored as given, with no
   * checks here, because bind has already rejected any null lookup.
   */
  private ChatDialogCreateTeamLayoutBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeImageView avatarEdtIv, @NonNull CircleImageView avatarIv,
      @NonNull ImageView closeIv, @NonNull CenterDrawableTextView createTv,
      @NonNull ShapeEditText edt, @NonNull ImageView edtClearIv, @NonNull ImageView lockIv,
      @NonNull ShapeLinearLayout lockLl, @NonNull TextView lockTv, @NonNull TextView titleTv,
      @NonNull ImageView unlockIv, @NonNull ShapeLinearLayout unlockLl,
      @NonNull TextView unlockTv) {
    this.rootView = rootView;
    this.avatarEdtIv = avatarEdtIv;
    this.avatarIv = avatarIv;
    this.closeIv = closeIv;
    this.createTv = createTv;
    this.edt = edt;
    this.edtClearIv = edtClearIv;
    this.lockIv = lockIv;
    this.lockLl = lockLl;
    this.lockTv = lockTv;
    this.titleTv = titleTv;
    this.unlockIv = unlockIv;
    this.unlockLl = unlockLl;
    this.unlockTv = unlockTv;
  }

  /**
   * Returns the same view object that was passed to bind, already cast to ShapeConstraintLayout.
   */
  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * findViewById searches the root and its descendants, so a matching id anywhere below the root
   * satisfies a lookup. The order of the lookups below decides which id is reported when several
   * are missing. For example, if both avatarIv and titleTv are absent, the exception names the
   * chat_dialog_create_t_avatar_iv resource because its check comes first.
   */
  @NonNull
  public static ChatDialogCreateTeamLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      id = R.id.chat_dialog_create_t_avatar_edt_iv;
      ShapeImageView avatarEdtIv = rootView.findViewById(id);
      if (avatarEdtIv == null) {
        break missingId;
      }

      id = R.id.chat_dialog_create_t_avatar_iv;
      CircleImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.chat_dialog_create_t_close_iv;
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.chat_dialog_create_t_create_tv;
      CenterDrawableTextView createTv = rootView.findViewById(id);
      if (createTv == null) {
        break missingId;
      }

      id = R.id.chat_dialog_create_t_edt;
      ShapeEditText edt = rootView.findViewById(id);
      if (edt == null) {
        break missingId;
      }

      id = R.id.chat_dialog_create_t_edt_clear_iv;
      ImageView edtClearIv = rootView.findViewById(id);
      if (edtClearIv == null) {
        break missingId;
      }

      id = R.id.chat_dialog_create_t_lock_iv;
      ImageView lockIv = rootView.findViewById(id);
      if (lockIv == null) {
        break missingId;
      }

      id = R.id.chat_dialog_create_t_lock_ll;
      ShapeLinearLayout lockLl = rootView.findViewById(id);
      if (lockLl == null) {
        break missingId;
      }

      id = R.id.chat_dialog_create_t_lock_tv;
      TextView lockTv = rootView.findViewById(id);
      if (lockTv == null) {
        break missingId;
      }

      id = R.id.chat_dialog_create_t_title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.chat_dialog_create_t_unlock_iv;
      ImageView unlockIv = rootView.findViewById(id);
      if (unlockIv == null) {
        break missingId;
      }

      id = R.id.chat_dialog_create_t_unlock_ll;
      ShapeLinearLayout unlockLl = rootView.findViewById(id);
      if (unlockLl == null) {
        break missingId;
      }

      id = R.id.chat_dialog_create_t_unlock_tv;
      TextView unlockTv = rootView.findViewById(id);
      if (unlockTv == null) {
        break missingId;
      }

      // The cast is reached only after all thirteen lookups succeed, so a root of any other type
      // throws ClassCastException here rather than the missing-view exception.
      return new ChatDialogCreateTeamLayoutBinding((ShapeConstraintLayout) rootView, avatarEdtIv,
          avatarIv, closeIv, createTv, edt, edtClearIv, lockIv, lockLl, lockTv, titleTv, unlockIv,
          unlockLl, unlockTv);
    }
    // getResourceName turns the numeric id into its readable resource name for the message. The
    // local string shares its name with the label, which Java allows because labels live in a
    // separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as a NullPointerException, so a caller that wants to handle a layout
    // lacking a required view must catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
