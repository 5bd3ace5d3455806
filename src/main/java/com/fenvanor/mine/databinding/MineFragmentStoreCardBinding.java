/*
 * Binds a ConstraintLayout root to a VpSwipeRefreshLayout and a RecyclerView, and exposes both as
 * public final fields. The static bind method checks the swipe layout first, then the list, and
 * builds the binding through the private constructor only when both lookups succeed. Otherwise it
 * throws NullPointerException with the missing view's resource name.
 */
package com.fenvanor.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.common.view.VpSwipeRefreshLayout;
import com.fenvanor.mine.R;

public final class MineFragmentStoreCardBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final VpSwipeRefreshLayout swipeRefreshLayout;

  @NonNull public final RecyclerView recyclerView;

  private MineFragmentStoreCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull VpSwipeRefreshLayout swipeRefreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each assignment to id comes before its lookup, so the code after the block can tell which view
   * failed.
   */
  @NonNull
  public static MineFragmentStoreCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.mSwipeRefreshLayout;
      VpSwipeRefreshLayout swipeRefreshLayout = (VpSwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Bound to R.id.rv_friends even though the field is named recyclerView. The avatar, cars and
      // media card bindings share this id.
      id = R.id.rv_friends;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Both lookups succeeded by this point. The root cast throws ClassCastException for a root
      // that is not a ConstraintLayout.
      return new MineFragmentStoreCardBinding((ConstraintLayout) rootView, swipeRefreshLayout,
          recyclerView);
    }
    // Reached only through a break, so for a missing R.id.mSwipeRefreshLayout the message names
    // mSwipeRefreshLayout, and rv_friends is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
