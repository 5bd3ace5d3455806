/*
 * Binds a team-group screen. bind fetches the top frame, title bar, clear-unread icon, unread
 * flag, right top-bar icon and a ViewPager2 from under a ConstraintLayout root, then passes them
 * with the root to the private constructor, which stores them. The fields are final and set once,
 * so binding the same root again yields a new object that holds the same views.
 */
package com.fenvanor.chat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvanor.chat.R;
import com.fenvanor.ui.titlebar.TitleBar;
import com.hjq.shape.view.ShapeView;

public final class ChatTeamGroupLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clearUnreadIv;

  @NonNull
  public final ImageView topBarRightIv;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ShapeView unreadMsgFlag;

  @NonNull
  public final ViewPager2 teamGroupVp;

  @NonNull
  public final FrameLayout topFrame;

  private ChatTeamGroupLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clearUnreadIv, @NonNull ImageView topBarRightIv,
      @NonNull TitleBar titleBar, @NonNull ShapeView unreadMsgFlag,
      @NonNull ViewPager2 teamGroupVp, @NonNull FrameLayout topFrame) {
    this.rootView = rootView;
    this.clearUnreadIv = clearUnreadIv;
    this.topBarRightIv = topBarRightIv;
    this.titleBar = titleBar;
    this.unreadMsgFlag = unreadMsgFlag;
    this.teamGroupVp = teamGroupVp;
    this.topFrame = topFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatTeamGroupLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.chat_group_msg_top_fl;
      FrameLayout topFrame = (FrameLayout) rootView.findViewById(id);
      if (topFrame == null) {
        break missingId;
      }

      id = R.id.chat_group_tb;
      TitleBar titleBar = (TitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.chat_gt_clear_unread_iv;
      ImageView clearUnreadIv = (ImageView) rootView.findViewById(id);
      if (clearUnreadIv == null) {
        break missingId;
      }

      id = R.id.chat_gt_unread_msg_flag;
      ShapeView unreadMsgFlag = (ShapeView) rootView.findViewById(id);
      if (unreadMsgFlag == null) {
        break missingId;
      }

      id = R.id.chat_rc_top_bar_right_iv;
      ImageView topBarRightIv = (ImageView) rootView.findViewById(id);
      if (topBarRightIv == null) {
        break missingId;
      }

      id = R.id.chat_team_group_vp;
      ViewPager2 teamGroupVp = (ViewPager2) rootView.findViewById(id);
      if (teamGroupVp == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing child is reported before a
      // wrong root type could raise ClassCastException.
      return new ChatTeamGroupLayoutBinding((ConstraintLayout) rootView, clearUnreadIv,
          topBarRightIv, titleBar, unreadMsgFlag, teamGroupVp, topFrame);
    }
    // Reached only by a break; getResourceName turns the numeric id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
