/*
 * Holds typed references to the group-apply-approval layout's views, resolved once by bind from an
 * inflated root. bind checks the seven views it looks up in field order, stops at the first null,
 * and throws NullPointerException naming that id; on success the private constructor stores them
 * all in final fields. The root ConstraintLayout is exposed both through getRoot and as the
 * container field.
 */
package com.fenvanor.chat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;
import com.fenvanor.ui.titlebar.TitleBar;
import com.fenvanor.ui.view.CircleImageView;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;

public final class ChatActivityGroupApplyApprovalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeConstraintLayout clGroupApplyApprovalInfo;

  /**
   * Refers to the same object as rootView, so it is the root layout, not a separate child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CircleImageView ivGroupApplyApprovalAvatar;

  @NonNull
  public final TitleBar tbGroupApplyApprovalTitle;

  @NonNull
  public final TextView tvGroupApplyApprovalId;

  @NonNull
  public final TextView tvGroupApplyApprovalName;

  @NonNull
  public final ShapeTextView tvGroupApplyApprovalPass;

  @NonNull
  public final ShapeTextView tvGroupApplyApprovalReason;

  /**
   * The constructor is private, so every instance comes from bind with all views checked as
   * non-null.
   */
  private ChatActivityGroupApplyApprovalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeConstraintLayout clGroupApplyApprovalInfo,
      @NonNull ConstraintLayout container, @NonNull CircleImageView ivGroupApplyApprovalAvatar,
      @NonNull TitleBar tbGroupApplyApprovalTitle, @NonNull TextView tvGroupApplyApprovalId,
      @NonNull TextView tvGroupApplyApprovalName, @NonNull ShapeTextView tvGroupApplyApprovalPass,
      @NonNull ShapeTextView tvGroupApplyApprovalReason) {
    this.rootView = rootView;
    this.clGroupApplyApprovalInfo = clGroupApplyApprovalInfo;
    this.container = container;
    this.ivGroupApplyApprovalAvatar = ivGroupApplyApprovalAvatar;
    this.tbGroupApplyApprovalTitle = tbGroupApplyApprovalTitle;
    this.tvGroupApplyApprovalId = tvGroupApplyApprovalId;
    this.tvGroupApplyApprovalName = tvGroupApplyApprovalName;
    this.tvGroupApplyApprovalPass = tvGroupApplyApprovalPass;
    this.tvGroupApplyApprovalReason = tvGroupApplyApprovalReason;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivityGroupApplyApprovalBinding bind(@NonNull View rootView) {
    // Each lookup records its id; a missing view breaks out to report that id.
    int id;
    missingId: {
      id = R.id.cl_group_apply_approval_info;
      ShapeConstraintLayout clGroupApplyApprovalInfo = rootView.findViewById(id);
      if (clGroupApplyApprovalInfo == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this step has no null check; a root that is not
      // a ConstraintLayout throws ClassCastException once the info layout lookup has passed.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_group_apply_approval_avatar;
      CircleImageView ivGroupApplyApprovalAvatar = rootView.findViewById(id);
      if (ivGroupApplyApprovalAvatar == null) {
        break missingId;
      }

      id = R.id.tb_group_apply_approval_title;
      TitleBar tbGroupApplyApprovalTitle = rootView.findViewById(id);
      if (tbGroupApplyApprovalTitle == null) {
        break missingId;
      }

      // The checks run in a fixed order, so when several views are missing, only the first one in
      // this sequence is reported.
      id = R.id.tv_group_apply_approval_id;
      TextView tvGroupApplyApprovalId = rootView.findViewById(id);
      if (tvGroupApplyApprovalId == null) {
        break missingId;
      }

      id = R.id.tv_group_apply_approval_name;
      TextView tvGroupApplyApprovalName = rootView.findViewById(id);
      if (tvGroupApplyApprovalName == null) {
        break missingId;
      }

      id = R.id.tv_group_apply_approval_pass;
      ShapeTextView tvGroupApplyApprovalPass = rootView.findViewById(id);
      if (tvGroupApplyApprovalPass == null) {
        break missingId;
      }

      id = R.id.tv_group_apply_approval_reason;
      ShapeTextView tvGroupApplyApprovalReason = rootView.findViewById(id);
      if (tvGroupApplyApprovalReason == null) {
        break missingId;
      }

      // Reaching this return means all seven lookups succeeded; any failure leaves the block by
      // break instead.
      return new ChatActivityGroupApplyApprovalBinding((ConstraintLayout) rootView,
          clGroupApplyApprovalInfo, container, ivGroupApplyApprovalAvatar, tbGroupApplyApprovalTitle,
          tvGroupApplyApprovalId, tvGroupApplyApprovalName, tvGroupApplyApprovalPass,
          tvGroupApplyApprovalReason);
    }
    // id keeps the value of the failed lookup; for example, if only the reason view is missing,
    // the six earlier lookups pass and its name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
