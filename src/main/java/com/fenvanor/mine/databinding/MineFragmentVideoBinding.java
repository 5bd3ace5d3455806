/*
 * Binds a ConstraintLayout root to the views of a video slot and exposes them through public final
 * fields. Those views are a play icon, a cover image, a ConstraintLayout Group, an add container
 * and a delete icon. The static bind method finds the five by id in order and throws on the first
 * one that is absent. Instances come only from bind through the private constructor, so each field
 * refers to a view in the same tree.
 */
package com.fenvanor.mine.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.mine.R;
import com.hjq.shape.layout.ShapeRelativeLayout;

public final class MineFragmentVideoBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView ivPlayVideo;

  @NonNull public final ImageView coverView;

  /**
   * A constraintlayout Group lists other views by id, and setting its visibility applies that
   * visibility to every view it references.
   */
  @NonNull public final Group groupView;

  @NonNull public final ShapeRelativeLayout viewAdd;

  @NonNull public final ImageView viewDelete;

  private MineFragmentVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView playVideoView, @NonNull ImageView coverView, @NonNull Group groupView,
      @NonNull ShapeRelativeLayout addLayout, @NonNull ImageView deleteView) {
    this.rootView = rootView;
    this.ivPlayVideo = playVideoView;
    this.coverView = coverView;
    this.groupView = groupView;
    this.viewAdd = addLayout;
    this.viewDelete = deleteView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The lookup order is iv_play_video, mIvVideoCover, mine_group2, view_add, view_delete. If
   * mIvVideoCover and view_delete are both absent, the exception names mIvVideoCover, because the
   * block is left there.
   */
  @NonNull
  public static MineFragmentVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_play_video;
      ImageView playVideoView = (ImageView) rootView.findViewById(id);
      if (playVideoView == null) {
        break missingId;
      }

      id = R.id.mIvVideoCover;
      ImageView coverView = (ImageView) rootView.findViewById(id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.mine_group2;
      Group groupView = (Group) rootView.findViewById(id);
      if (groupView == null) {
        break missingId;
      }

      id = R.id.view_add;
      // view_add is cast to ShapeRelativeLayout, so a plain RelativeLayout with this id throws
      // ClassCastException rather than reaching the null check.
      ShapeRelativeLayout addLayout = (ShapeRelativeLayout) rootView.findViewById(id);
      if (addLayout == null) {
        break missingId;
      }

      id = R.id.view_delete;
      ImageView deleteView = (ImageView) rootView.findViewById(id);
      if (deleteView == null) {
        break missingId;
      }

      // The field names differ from the parameter names. For example, addLayout fills viewAdd and
      // deleteView fills viewDelete.
      return new MineFragmentVideoBinding((ConstraintLayout) rootView, playVideoView, coverView,
          groupView, addLayout, deleteView);
    }
    // id holds the resource assigned just before the failed lookup, and getResourceName turns it
    // into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
