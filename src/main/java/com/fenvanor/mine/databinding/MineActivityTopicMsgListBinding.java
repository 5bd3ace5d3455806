/*
 * Holds the two child views of a LinearLayout-rooted layout, a ShapeRelativeLayout and a
 * RecyclerView, looked up by id in bind. A missing child stops the lookups and becomes a
 * NullPointerException carrying that child's resource name. Otherwise the root is cast and the
 * holder returned.
 */
package com.fenvanor.mine.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.mine.R;
import com.hjq.shape.layout.ShapeRelativeLayout;

public final class MineActivityTopicMsgListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeRelativeLayout llAdd;

  @NonNull
  public final RecyclerView friendsList;

  private MineActivityTopicMsgListBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeRelativeLayout llAdd, @NonNull RecyclerView rvFriends) {
    this.rootView = rootView;
    this.llAdd = llAdd;
    // The RecyclerView found under rv_friends is exposed as friendsList.
    this.friendsList = rvFriends;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityTopicMsgListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the exception below.
    int id;
    missingId: {
      id = R.id.ll_add;
      ShapeRelativeLayout llAdd = rootView.findViewById(id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.rv_friends;
      RecyclerView rvFriends = rootView.findViewById(id);
      if (rvFriends == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so an absent child is reported before
      // a wrong root type.
      return new MineActivityTopicMsgListBinding((LinearLayout) rootView, llAdd, rvFriends);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
