/*
 * Holds typed references to the views of an audio recording layout whose root is a
 * ConstraintLayout. The static bind method looks up each child by resource ID under the given root
 * view. Only when every lookup succeeds does it pass them to the private constructor, and getRoot
 * then returns that root. If a child is missing, bind throws a NullPointerException naming the
 * first missing ID rather than returning a partial binding.
 */
package com.fenvanor.mine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.mine.R;
import com.fenvanor.ui.view.CircleImageView;
import com.fenvanor.ui.view.CircleProgressBar;
import com.hjq.shape.view.ShapeView;

public final class MineViewAudioTopicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind passes the root view cast to ConstraintLayout as both arguments.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ShapeView ivBtn;

  @NonNull
  public final CircleImageView ivIngBg;

  @NonNull
  public final CircleImageView ivInitBg;

  @NonNull
  public final ImageView ivInitMic;

  /**
   * ConstraintLayout Group, so setting its visibility applies to each view it references.
   */
  @NonNull
  public final Group groupIng;

  @NonNull
  public final Group groupInit;

  @NonNull
  public final CircleProgressBar pbIng;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private MineViewAudioTopicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull ShapeView ivBtn, @NonNull CircleImageView ivIngBg,
      @NonNull CircleImageView ivInitBg, @NonNull ImageView ivInitMic, @NonNull Group groupIng,
      @NonNull Group groupInit, @NonNull CircleProgressBar pbIng, @NonNull TextView tvDes,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.layout = layout;
    this.ivBtn = ivBtn;
    this.ivIngBg = ivIngBg;
    this.ivInitBg = ivInitBg;
    this.ivInitMic = ivInitMic;
    this.groupIng = groupIng;
    this.groupInit = groupInit;
    this.pbIng = pbIng;
    this.tvDes = tvDes;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineViewAudioTopicBinding bind(@NonNull View rootView) {
    // A root that is not a ConstraintLayout fails here with ClassCastException, before any child
    // lookup.
    ConstraintLayout layout = (ConstraintLayout) rootView;
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Labeled block: each failed lookup breaks out of it to the throw below, and only the return
    // at its end skips that throw.
    missingId: {
      id = R.id.iv_btn;
      ShapeView ivBtn = (ShapeView) rootView.findViewById(id);
      if (ivBtn == null) {
        break missingId;
      }

      id = R.id.iv_ing_bg;
      CircleImageView ivIngBg = (CircleImageView) rootView.findViewById(id);
      if (ivIngBg == null) {
        break missingId;
      }

      id = R.id.iv_init_bg;
      CircleImageView ivInitBg = (CircleImageView) rootView.findViewById(id);
      if (ivInitBg == null) {
        break missingId;
      }

      id = R.id.iv_init_mic;
      ImageView ivInitMic = (ImageView) rootView.findViewById(id);
      if (ivInitMic == null) {
        break missingId;
      }

      // Both group IDs carry a mine_ prefix, unlike the other views, so the field name and the
      // resource name differ here.
      id = R.id.mine_group_ing;
      Group groupIng = (Group) rootView.findViewById(id);
      if (groupIng == null) {
        break missingId;
      }

      id = R.id.mine_group_init;
      Group groupInit = (Group) rootView.findViewById(id);
      if (groupInit == null) {
        break missingId;
      }

      id = R.id.pb_ing;
      CircleProgressBar pbIng = (CircleProgressBar) rootView.findViewById(id);
      if (pbIng == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = (TextView) rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the root is cast again and passed
      // alongside layout.
      return new MineViewAudioTopicBinding((ConstraintLayout) rootView, layout, ivBtn, ivIngBg,
          ivInitBg, ivInitMic, groupIng, groupInit, pbIng, tvDes, tvTime);
    }
    // getResourceName turns the numeric ID into its resource name, so a missing tv_time is
    // reported by that name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
