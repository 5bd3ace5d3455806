/*
 * Binds a ConstraintLayout root to a VpSwipeRefreshLayout and a RecyclerView found by id. bind
 * checks the refresh layout first and then the list. It throws a NullPointerException with the
 * resource name of the first view that is absent, and otherwise returns a binding with both set.
 */
package com.fenvanor.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.common.view.VpSwipeRefreshLayout;
import com.fenvanor.live.R;

public final class LiveFragmentAudienceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VpSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private LiveFragmentAudienceListBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static LiveFragmentAudienceListBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below when a required view is missing.
    int id;
    missingId: {
      id = R.id.mSwipeRefreshLayout;
      VpSwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only after the refresh layout was found; id now names the list, so a failure here
      // reports the list.
      id = R.id.rv_friends;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout must use one as its top view.
      return new LiveFragmentAudienceListBinding((ConstraintLayout) rootView, swipeRefreshLayout,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
