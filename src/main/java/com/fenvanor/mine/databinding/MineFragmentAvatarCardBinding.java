/*
 * Binds a ConstraintLayout root to its VpSwipeRefreshLayout and RecyclerView children and exposes
 * them through public final fields. The static bind method finds both children by id and hands
 * them to the private constructor. Within this class only bind calls that constructor, so the
 * instances it builds hold non-null views.
 */
package com.fenvanor.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.common.view.VpSwipeRefreshLayout;
import com.fenvanor.mine.R;

public final class MineFragmentAvatarCardBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final VpSwipeRefreshLayout swipeRefreshLayout;

  @NonNull public final RecyclerView friendsRecyclerView;

  private MineFragmentAvatarCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull VpSwipeRefreshLayout swipeRefreshLayout,
      @NonNull RecyclerView friendsRecyclerView) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.friendsRecyclerView = friendsRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Searches rootView and its descendants for R.id.mSwipeRefreshLayout first, then
   * R.id.rv_friends. If, say, rv_friends is absent, id still holds R.id.rv_friends at the break.
   */
  @NonNull
  public static MineFragmentAvatarCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.mSwipeRefreshLayout;
      VpSwipeRefreshLayout swipeRefreshLayout = (VpSwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_friends;
      RecyclerView friendsRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (friendsRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the passed root is not a ConstraintLayout, even if
      // both children were found.
      return new MineFragmentAvatarCardBinding((ConstraintLayout) rootView, swipeRefreshLayout,
          friendsRecyclerView);
    }
    // This line is reached only through a break, so id is the resource whose lookup came back
    // null, and getResourceName turns it into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
