/*
 * Gathers the child views of one inflated layout into typed fields, so callers can reach them
 * without repeated lookups. The static bind method casts the root to ConstraintLayout and then
 * finds nine children by resource ID in a fixed order. It passes them, with the root, to the
 * private constructor. The first ID that is not found ends the lookups and is reported by its
 * resource name in a NullPointerException. getRoot returns the root that bind received.
 */
package com.fenvanor.live.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.live.R;
import com.fenvanor.ui.view.CircleImageView;
import com.hjq.shape.view.ShapeTextView;

public final class LivePopwindowPkInviteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  /**
   * This is not a child lookup: bind fills it with the root view itself, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final LinearLayout llView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ShapeTextView tvHot;

  @NonNull
  public final ShapeTextView tvOk;

  @NonNull
  public final ShapeTextView tvRefuse;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view;

  private LivePopwindowPkInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatar, @NonNull ConstraintLayout layout, @NonNull LinearLayout info,
      @NonNull LinearLayout llView, @NonNull TextView name, @NonNull ShapeTextView tvHot,
      @NonNull ShapeTextView tvOk, @NonNull ShapeTextView tvRefuse, @NonNull TextView tvTitle,
      @NonNull View view) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.layout = layout;
    this.info = info;
    this.llView = llView;
    this.name = name;
    this.tvHot = tvHot;
    this.tvOk = tvOk;
    this.tvRefuse = tvRefuse;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivePopwindowPkInviteBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-ID error.
      ConstraintLayout layout = (ConstraintLayout) rootView;
      id = R.id.iv_avatar;
      CircleImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.mLlView;
      LinearLayout llView = rootView.findViewById(id);
      if (llView == null) {
        break missingId;
      }

      id = R.id.mTvHot;
      ShapeTextView tvHot = rootView.findViewById(id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.mTvOk;
      ShapeTextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.mTvRefuse;
      ShapeTextView tvRefuse = rootView.findViewById(id);
      if (tvRefuse == null) {
        break missingId;
      }

      id = R.id.mTvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The field names do not follow the IDs here: tv_name fills name, and view_line_1 fills
      // view.
      id = R.id.tv_name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.view_line_1;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new LivePopwindowPkInviteBinding((ConstraintLayout) rootView, avatar, layout, info,
          llView, name, tvHot, tvOk, tvRefuse, tvTitle, view);
    }
    // Example: if iv_avatar is found but ll_info is not, id still holds R.id.ll_info here, and the
    // message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
