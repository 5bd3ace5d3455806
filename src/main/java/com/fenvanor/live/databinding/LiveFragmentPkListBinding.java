/*
 * Holds typed references to a ConstraintLayout root, its VpSwipeRefreshLayout and its
 * RecyclerView, built only through bind, which looks both children up by id. The first missing id
 * ends the search and is reported in a thrown NullPointerException.
 */
package com.fenvanor.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.common.view.VpSwipeRefreshLayout;
import com.fenvanor.live.R;

public final class LiveFragmentPkListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VpSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView friendsList;

  private LiveFragmentPkListBinding(@NonNull ConstraintLayout rootView,
      @NonNull VpSwipeRefreshLayout swipeRefresh, @NonNull RecyclerView friendsList) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.friendsList = friendsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Requires the passed view to be a ConstraintLayout; the cast in the return is not checked
   * first.
   */
  @NonNull
  public static LiveFragmentPkListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.mSwipeRefreshLayout;
      VpSwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.rv_friends;
      RecyclerView friendsList = rootView.findViewById(id);
      if (friendsList == null) {
        break missingId;
      }

      return new LiveFragmentPkListBinding((ConstraintLayout) rootView, swipeRefresh, friendsList);
    }
    // Runs only after a break, for example with id equal to R.id.rv_friends when the RecyclerView
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
