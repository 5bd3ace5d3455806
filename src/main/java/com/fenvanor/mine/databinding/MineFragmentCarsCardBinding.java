/*
 * Binds a ConstraintLayout root to a VpSwipeRefreshLayout and a RecyclerView found by id, and
 * exposes them as public final fields. A caller gets an instance through the static bind method,
 * which checks each child and then calls the private constructor. When a child is missing, bind
 * throws instead of returning a partial binding.
 */
package com.fenvanor.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.common.view.VpSwipeRefreshLayout;
import com.fenvanor.mine.R;

public final class MineFragmentCarsCardBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final VpSwipeRefreshLayout swipeRefreshLayout;

  @NonNull public final RecyclerView friendsRecyclerView;

  private MineFragmentCarsCardBinding(@NonNull ConstraintLayout rootView,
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
   * id is set before each findViewById, so when a lookup returns null and breaks out of the block,
   * id names exactly that view.
   */
  @NonNull
  public static MineFragmentCarsCardBinding bind(@NonNull View rootView) {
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

      // Both children were non-null here. The root itself is cast, so a root of another layout
      // type fails with ClassCastException.
      return new MineFragmentCarsCardBinding((ConstraintLayout) rootView, swipeRefreshLayout,
          friendsRecyclerView);
    }
    // For example, a missing R.id.mSwipeRefreshLayout breaks out before rv_friends is looked up,
    // so the message names only the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
