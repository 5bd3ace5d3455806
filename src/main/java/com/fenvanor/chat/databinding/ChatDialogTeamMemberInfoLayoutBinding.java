/*
 * Holds typed references to seven child views of a layout rooted in a ConstraintLayout; two are
 * ShapeFrameLayout containers and one is a SexAndAgeGenderView. The static bind method resolves
 * each id beneath the given root in a fixed order. It then passes all seven views to the private
 * constructor, or throws naming the first id that could not be found. After that, callers work
 * through the public final fields, and getRoot returns the view given to bind.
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
import com.fenvanor.ui.widget.SexAndAgeGenderView;
import com.hjq.shape.layout.ShapeFrameLayout;

/**
 * Instances do not change once built: the constructor assigns each field once, and bind never
 * passes null.
 */
public final class ChatDialogTeamMemberInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeFrameLayout atFrame;

  @NonNull
  public final CircleImageView avatarIv;

  @NonNull
  public final ShapeFrameLayout giftFrame;

  @NonNull
  public final TextView introTv;

  @NonNull
  public final ImageView managerIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final SexAndAgeGenderView sexAgeGenderView;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private ChatDialogTeamMemberInfoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeFrameLayout atFrame, @NonNull CircleImageView avatarIv,
      @NonNull ShapeFrameLayout giftFrame, @NonNull TextView introTv, @NonNull ImageView managerIv,
      @NonNull TextView nameTv, @NonNull SexAndAgeGenderView sexAgeGenderView) {
    this.rootView = rootView;
    this.atFrame = atFrame;
    this.avatarIv = avatarIv;
    this.giftFrame = giftFrame;
    this.introTv = introTv;
    this.managerIv = managerIv;
    this.nameTv = nameTv;
    this.sexAgeGenderView = sexAgeGenderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The order decides the error: if giftFrame and nameTv are both absent, the message names the
   * chat_dialog_team_member_gift_fl resource because it is checked first.
   */
  @NonNull
  public static ChatDialogTeamMemberInfoLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      id = R.id.chat_dialog_team_member_at_fl;
      ShapeFrameLayout atFrame = rootView.findViewById(id);
      if (atFrame == null) {
        break missingId;
      }

      id = R.id.chat_dialog_team_member_avatar_iv;
      CircleImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.chat_dialog_team_member_gift_fl;
      ShapeFrameLayout giftFrame = rootView.findViewById(id);
      if (giftFrame == null) {
        break missingId;
      }

      id = R.id.chat_dialog_team_member_intro_tv;
      TextView introTv = rootView.findViewById(id);
      if (introTv == null) {
        break missingId;
      }

      id = R.id.chat_dialog_team_member_manager_iv;
      ImageView managerIv = rootView.findViewById(id);
      if (managerIv == null) {
        break missingId;
      }

      id = R.id.chat_dialog_team_member_name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.chat_dialog_team_member_sex_sagv;
      SexAndAgeGenderView sexAgeGenderView = rootView.findViewById(id);
      if (sexAgeGenderView == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root is reached only after all seven views were found, so
      // any other root type throws ClassCastException.
      return new ChatDialogTeamMemberInfoLayoutBinding((ConstraintLayout) rootView, atFrame,
          avatarIv, giftFrame, introTv, managerIv, nameTv, sexAgeGenderView);
    }
    // getResourceName gives the readable name of the id that was held when bind broke out of the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
