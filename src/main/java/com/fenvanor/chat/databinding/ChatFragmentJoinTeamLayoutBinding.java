/*
 * Binds a layout rooted in a ConstraintLayout to fourteen typed child views: TextViews,
 * ImageViews, CircleImageViews, a LinearLayout, a ShapeLinearLayout, two nested ConstraintLayouts
 * and a TitleBar. Callers pass an already-inflated root to the static bind method. It looks up
 * each child by id in a fixed order and throws a NullPointerException naming the first id it
 * cannot find. Otherwise it hands all fourteen views plus the root to the private constructor. The
 * resulting object only stores these references, and getRoot returns the root unchanged.
 */
package com.fenvanor.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;
import com.fenvanor.ui.titlebar.TitleBar;
import com.fenvanor.ui.view.CircleImageView;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class ChatFragmentJoinTeamLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ShapeLinearLayout, not TextView; bind assigns whatever view carries this id to that
   * type.
   */
  @NonNull
  public final ShapeLinearLayout chatFragJoinTeamActionTv;

  @NonNull
  public final TextView chatFragJoinTeamContentTv;

  @NonNull
  public final CircleImageView chatFragJoinTeamIconCiv;

  @NonNull
  public final LinearLayout chatFragJoinTeamInfoLl;

  /**
   * The nested ConstraintLayout containers are exposed next to their own child views, so callers
   * can reach a whole group through one field as well as its parts.
   */
  @NonNull
  public final ConstraintLayout chatFragJoinTeamIntroCl;

  @NonNull
  public final ImageView chatFragJoinTeamIntroIv;

  @NonNull
  public final TextView chatFragJoinTeamIntroTv;

  @NonNull
  public final TextView chatFragJoinTeamNameTv;

  @NonNull
  public final CircleImageView chatFragJoinTeamOwnerCiv;

  @NonNull
  public final ConstraintLayout chatFragJoinTeamOwnerCl;

  @NonNull
  public final ImageView chatFragJoinTeamOwnerIv;

  @NonNull
  public final TextView chatFragJoinTeamOwnerNameTv;

  @NonNull
  public final TextView chatFragJoinTeamOwnerTv;

  @NonNull
  public final TitleBar chatFragJoinTeamTb;

  /**
   * Private, so the only way to get an instance is through bind, which passes a view only after
   * checking it is non-null.
   */
  private ChatFragmentJoinTeamLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeLinearLayout chatFragJoinTeamActionTv,
      @NonNull TextView chatFragJoinTeamContentTv,
      @NonNull CircleImageView chatFragJoinTeamIconCiv,
      @NonNull LinearLayout chatFragJoinTeamInfoLl,
      @NonNull ConstraintLayout chatFragJoinTeamIntroCl,
      @NonNull ImageView chatFragJoinTeamIntroIv, @NonNull TextView chatFragJoinTeamIntroTv,
      @NonNull TextView chatFragJoinTeamNameTv,
      @NonNull CircleImageView chatFragJoinTeamOwnerCiv,
      @NonNull ConstraintLayout chatFragJoinTeamOwnerCl,
      @NonNull ImageView chatFragJoinTeamOwnerIv,
      @NonNull TextView chatFragJoinTeamOwnerNameTv, @NonNull TextView chatFragJoinTeamOwnerTv,
      @NonNull TitleBar chatFragJoinTeamTb) {
    this.rootView = rootView;
    this.chatFragJoinTeamActionTv = chatFragJoinTeamActionTv;
    this.chatFragJoinTeamContentTv = chatFragJoinTeamContentTv;
    this.chatFragJoinTeamIconCiv = chatFragJoinTeamIconCiv;
    this.chatFragJoinTeamInfoLl = chatFragJoinTeamInfoLl;
    this.chatFragJoinTeamIntroCl = chatFragJoinTeamIntroCl;
    this.chatFragJoinTeamIntroIv = chatFragJoinTeamIntroIv;
    this.chatFragJoinTeamIntroTv = chatFragJoinTeamIntroTv;
    this.chatFragJoinTeamNameTv = chatFragJoinTeamNameTv;
    this.chatFragJoinTeamOwnerCiv = chatFragJoinTeamOwnerCiv;
    this.chatFragJoinTeamOwnerCl = chatFragJoinTeamOwnerCl;
    this.chatFragJoinTeamOwnerIv = chatFragJoinTeamOwnerIv;
    this.chatFragJoinTeamOwnerNameTv = chatFragJoinTeamOwnerNameTv;
    this.chatFragJoinTeamOwnerTv = chatFragJoinTeamOwnerTv;
    this.chatFragJoinTeamTb = chatFragJoinTeamTb;
  }

  /**
   * Returns the view given to bind after its cast to ConstraintLayout; the root is never looked up
   * by id.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks run in field order from the action view to the title bar, so only the earliest missing
   * view is reported. For example, if both the name text view and the owner image are absent, the
   * loop breaks at R.id.chat_frag_join_team_name_tv, and the owner lookup is never reached.
   */
  @NonNull
  public static ChatFragmentJoinTeamLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.chat_frag_join_team_action_tv;
      // findViewById is generic, so the cast to the declared type happens at this assignment. A
      // view of another type under this id throws ClassCastException here, before the null check
      // can run.
      ShapeLinearLayout chatFragJoinTeamActionTv = rootView.findViewById(id);
      if (chatFragJoinTeamActionTv == null) {
        break missingId;
      }

      id = R.id.chat_frag_join_team_content_tv;
      TextView chatFragJoinTeamContentTv = rootView.findViewById(id);
      if (chatFragJoinTeamContentTv == null) {
        break missingId;
      }

      id = R.id.chat_frag_join_team_icon_civ;
      CircleImageView chatFragJoinTeamIconCiv = rootView.findViewById(id);
      if (chatFragJoinTeamIconCiv == null) {
        break missingId;
      }

      id = R.id.chat_frag_join_team_info_ll;
      LinearLayout chatFragJoinTeamInfoLl = rootView.findViewById(id);
      if (chatFragJoinTeamInfoLl == null) {
        break missingId;
      }

      id = R.id.chat_frag_join_team_intro_cl;
      ConstraintLayout chatFragJoinTeamIntroCl = rootView.findViewById(id);
      if (chatFragJoinTeamIntroCl == null) {
        break missingId;
      }

      id = R.id.chat_frag_join_team_intro_iv;
      ImageView chatFragJoinTeamIntroIv = rootView.findViewById(id);
      if (chatFragJoinTeamIntroIv == null) {
        break missingId;
      }

      id = R.id.chat_frag_join_team_intro_tv;
      TextView chatFragJoinTeamIntroTv = rootView.findViewById(id);
      if (chatFragJoinTeamIntroTv == null) {
        break missingId;
      }

      id = R.id.chat_frag_join_team_name_tv;
      TextView chatFragJoinTeamNameTv = rootView.findViewById(id);
      if (chatFragJoinTeamNameTv == null) {
        break missingId;
      }

      id = R.id.chat_frag_join_team_owner_civ;
      CircleImageView chatFragJoinTeamOwnerCiv = rootView.findViewById(id);
      if (chatFragJoinTeamOwnerCiv == null) {
        break missingId;
      }

      id = R.id.chat_frag_join_team_owner_cl;
      ConstraintLayout chatFragJoinTeamOwnerCl = rootView.findViewById(id);
      if (chatFragJoinTeamOwnerCl == null) {
        break missingId;
      }

      id = R.id.chat_frag_join_team_owner_iv;
      ImageView chatFragJoinTeamOwnerIv = rootView.findViewById(id);
      if (chatFragJoinTeamOwnerIv == null) {
        break missingId;
      }

      id = R.id.chat_frag_join_team_owner_name_tv;
      TextView chatFragJoinTeamOwnerNameTv = rootView.findViewById(id);
      if (chatFragJoinTeamOwnerNameTv == null) {
        break missingId;
      }

      id = R.id.chat_frag_join_team_owner_tv;
      TextView chatFragJoinTeamOwnerTv = rootView.findViewById(id);
      if (chatFragJoinTeamOwnerTv == null) {
        break missingId;
      }

      // The title bar is checked last, so a missing title bar is reported only when all thirteen
      // earlier lookups succeeded.
      id = R.id.chat_frag_join_team_tb;
      TitleBar chatFragJoinTeamTb = rootView.findViewById(id);
      if (chatFragJoinTeamTb == null) {
        break missingId;
      }

      // The root is cast only once every child exists, so a non-ConstraintLayout root fails with
      // ClassCastException here rather than with the missing-view message.
      return new ChatFragmentJoinTeamLayoutBinding((ConstraintLayout) rootView,
          chatFragJoinTeamActionTv, chatFragJoinTeamContentTv, chatFragJoinTeamIconCiv,
          chatFragJoinTeamInfoLl, chatFragJoinTeamIntroCl, chatFragJoinTeamIntroIv,
          chatFragJoinTeamIntroTv, chatFragJoinTeamNameTv, chatFragJoinTeamOwnerCiv,
          chatFragJoinTeamOwnerCl, chatFragJoinTeamOwnerIv, chatFragJoinTeamOwnerNameTv,
          chatFragJoinTeamOwnerTv, chatFragJoinTeamTb);
    }
    // id still holds the value from the failed lookup, and getResourceName converts it to a
    // package:type/entry string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
