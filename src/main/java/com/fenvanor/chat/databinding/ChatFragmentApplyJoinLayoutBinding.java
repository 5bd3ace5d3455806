/*
 * Holds typed references to an inflated layout whose root is a ConstraintLayout: one
 * ShapeEditText, two TextViews and a TitleBar. The static bind method looks up each child by id
 * under the given root and throws as soon as one is absent, naming that id. When every child is
 * found, bind passes them to the private constructor, and getRoot later hands back the same root
 * that was passed in.
 */
package com.fenvanor.chat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;
import com.fenvanor.ui.titlebar.TitleBar;
import com.hjq.shape.view.ShapeEditText;

public final class ChatFragmentApplyJoinLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeEditText chatFragApplyEdt;

  @NonNull
  public final TextView chatFragApplyLimitTv;

  @NonNull
  public final TextView chatFragApplyTitleTv;

  @NonNull
  public final TitleBar chatFragJoinTeamTb;

  private ChatFragmentApplyJoinLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeEditText chatFragApplyEdt, @NonNull TextView chatFragApplyLimitTv,
      @NonNull TextView chatFragApplyTitleTv, @NonNull TitleBar chatFragJoinTeamTb) {
    this.rootView = rootView;
    this.chatFragApplyEdt = chatFragApplyEdt;
    this.chatFragApplyLimitTv = chatFragApplyLimitTv;
    this.chatFragApplyTitleTv = chatFragApplyTitleTv;
    this.chatFragJoinTeamTb = chatFragJoinTeamTb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the fixed order below, so when several views are missing only the first is
   * reported. For example, if only the limit text view is absent, id still holds
   * R.id.chat_frag_apply_limit_tv when the break happens.
   */
  @NonNull
  public static ChatFragmentApplyJoinLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.chat_frag_apply_edt;
      ShapeEditText chatFragApplyEdt = rootView.findViewById(id);
      if (chatFragApplyEdt == null) {
        break missingId;
      }

      id = R.id.chat_frag_apply_limit_tv;
      TextView chatFragApplyLimitTv = rootView.findViewById(id);
      if (chatFragApplyLimitTv == null) {
        break missingId;
      }

      id = R.id.chat_frag_apply_title_tv;
      TextView chatFragApplyTitleTv = rootView.findViewById(id);
      if (chatFragApplyTitleTv == null) {
        break missingId;
      }

      id = R.id.chat_frag_join_team_tb;
      TitleBar chatFragJoinTeamTb = rootView.findViewById(id);
      if (chatFragJoinTeamTb == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a ConstraintLayout
      // fails with a ClassCastException instead of the missing-view exception.
      return new ChatFragmentApplyJoinLayoutBinding((ConstraintLayout) rootView, chatFragApplyEdt,
          chatFragApplyLimitTv, chatFragApplyTitleTv, chatFragJoinTeamTb);
    }
    // getResourceName turns the integer id into its package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
